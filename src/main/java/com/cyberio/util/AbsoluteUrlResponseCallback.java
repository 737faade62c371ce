/*
 * Turns an HTTP callback into Handler messages for ApiService.requestAbsolute: success posts
 * what=1 with the response text in obj, failure posts what=-1.
 */
package com.cyberio.util;

import android.os.Handler;
import android.os.Message;

/**
 * 将结果包装在Handler消息中 1=success-1=failed
 * 
 */
class AbsoluteUrlResponseCallback extends com.cyberio.http.HttpResponseCallback {

	private final Handler handler;

	AbsoluteUrlResponseCallback(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		Message msg = new Message();
		msg.what = 1;
		// A null body is sent as an empty string, so a receiver can cast obj to String without a
		// null check.
		msg.obj = response == null ? "" : response;
		if (handler != null)
			handler.sendMessage(msg);
	}

	@Override
	public void onFailure(Throwable ex, String content) {
		super.onFailure(ex, content);
		Message msg = new Message();
		msg.what = -1;
		// The failure message carries neither the exception nor the content, and a null handler
		// drops the result silently.
		if (handler != null)
			handler.sendMessage(msg);
	}
}
