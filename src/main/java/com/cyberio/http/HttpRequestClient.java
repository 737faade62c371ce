/*
 * Sends one form POST per call on a new thread and reports the outcome to an HttpResponseCallback
 * on that same thread. The body comes from RequestParams.toString and the response is read whole
 * as UTF-8. Status 200 goes to onSuccess, while any other status or any thrown error goes to
 * onFailure.
 */
package com.cyberio.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * POST 请求, 在工作线程中执行; 回调也在工作线程中
 */
public class HttpRequestClient {

	public void request(final String url, final RequestParams params,
			final HttpResponseCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String body = null;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(20000);
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = connection.getOutputStream();
					// A null params sends an empty body.
					out.write((params == null ? "" : params.toString()).getBytes("UTF-8"));
					out.close();
					int code = connection.getResponseCode();
					// Non-200 bodies come from the error stream, which can be null, and then the
					// body is "".
					InputStream in = code == 200 ? connection.getInputStream()
							: connection.getErrorStream();
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					if (in != null) {
						byte[] buffer = new byte[1024];
						int len;
						while ((len = in.read(buffer)) != -1)
							bytes.write(buffer, 0, len);
						in.close();
					}
					body = bytes.toString("UTF-8");
					if (code != 200) {
						callback.onFailure(new Exception("HTTP " + code), body);
						return;
					}
				} catch (Throwable e) {
					// Catching Throwable also sends timeouts (10 s connect, 20 s read) to
					// onFailure, with null content.
					callback.onFailure(e, null);
					return;
				}
				// onSuccess runs outside the try, so an exception it throws is not reported
				// through onFailure.
				callback.onSuccess(body);
			}
		}).start();
	}
}
