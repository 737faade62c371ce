/*
 * Request callback whose methods do nothing, so a subclass overrides only the outcome it needs.
 */
package com.cyberio.http;

/**
 * 请求结果回调, 子类按需覆盖
 */
public class HttpResponseCallback {

	public void onSuccess(String response) {
	}

	public void onFailure(Throwable ex, String content) {
	}
}
