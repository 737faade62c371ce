/*
 * Turns an HTTP callback into Handler messages for ApiService.requestUrl: success posts what=1
 * with the response text in obj, failure posts what=-1.
 */
package com.cyberio.util;

import android.os.Handler;
import android.os.Message;

/**
 * 将结果包装在Handler消息中 1=success-1=failed
 * 
 */
class UrlResponseCallback extends com.cyberio.http.HttpResponseCallback {

	private final Handler handler;

	UrlResponseCallback(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		Message msg = new Message();
		msg.what = 1;
		// A null body is sent as an empty string, so obj is a non-null String on success.
		msg.obj = response == null ? "" : response;
		if (handler != null)
			handler.sendMessage(msg);

	}

	@Override
	public void onFailure(Throwable ex, String content) {
		super.onFailure(ex, content);
		Message msg = new Message();
		// The failure message carries no exception or content, and a null handler drops the result
		// silently.
		msg.what = -1;
		if (handler != null)
			handler.sendMessage(msg);
	}
}
