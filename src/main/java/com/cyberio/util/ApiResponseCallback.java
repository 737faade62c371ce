/*
 * Turns an HTTP callback into Handler messages for ApiService.requestApi: success posts what=1
 * with the response text in obj, failure posts what=-1.
 */
package com.cyberio.util;

import android.os.Handler;
import android.os.Message;

/**
 * 将结果包装在Handler消息中 1=success-1=failed
 */
class ApiResponseCallback extends com.cyberio.http.HttpResponseCallback {

	private final Handler handler;

	ApiResponseCallback(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		Message msg = new Message();
		msg.what = 1;
		// A null body becomes an empty string, so obj is always a non-null String on success.
		msg.obj = response == null ? "" : response;
		if (handler != null)
			handler.sendMessage(msg);
	}

	@Override
	public void onFailure(Throwable ex, String content) {
		super.onFailure(ex, content);
		Message msg = new Message();
		// The failure message carries no detail of the error, and a null handler drops the result.
		msg.what = -1;
		if (handler != null)
			handler.sendMessage(msg);
	}
}
