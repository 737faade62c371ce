/*
 * Turns an HTTP callback into Handler messages for ApiService.requestApiSimple: success posts
 * what=1 with the response text in obj, failure posts what=-1.
 */
package com.cyberio.util;

import android.os.Handler;
import android.os.Message;

/**
 * 将结果包装在Handler消息中 1=success-1=failed
 * 
 */
class SimpleApiResponseCallback extends com.cyberio.http.HttpResponseCallback {

	private final Handler handler;

	SimpleApiResponseCallback(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		Message msg = new Message();
		msg.what = 1;
		// A null body is sent as an empty string, so a receiver can cast obj to String safely on
		// success.
		msg.obj = response == null ? "" : response;
		if (handler != null)
			handler.sendMessage(msg);

	}

	@Override
	public void onFailure(Throwable ex, String content) {
		super.onFailure(ex, content);
		// Failure passes no exception or content on, and a null handler drops the result silently.
		Message msg = new Message();
		msg.what = -1;
		if (handler != null)
			handler.sendMessage(msg);
	}
}
