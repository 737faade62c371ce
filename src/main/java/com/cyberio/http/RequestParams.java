/*
 * Collects form fields in insertion order and renders them as an application/x-www-form-urlencoded
 * body for HttpRequestClient.
 */
package com.cyberio.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数, 以表单(application/x-www-form-urlencoded)形式提交
 */
public class RequestParams {

	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		// Putting an existing key replaces its value but keeps the key's first position.
		params.put(key, value);
	}

	@Override
	public String toString() {
		StringBuilder body = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (body.length() > 0)
					body.append('&');
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
				// A null value renders as the bare key and "="; for example a="1 2" then b=null
				// gives a=1+2&b=.
				if (entry.getValue() != null)
					body.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// Java requires every platform to support UTF-8, so this is not expected to run.
			throw new IllegalStateException(e);
		}
		return body.toString();
	}
}
