package com.cyberio.util;

import android.os.Handler;

/**
 * API CALL API CALL 请求方式封装
 * 
 */
public class ApiService {

	/**
	 * Prefixed onto relative paths by requestApi and requestApiSimple only. The other two request
	 * methods send their URL as given.
	 */
	private static String HOST = "http://api.gamesdk.example:9000";
	private static com.cyberio.http.HttpRequestClient client = new com.cyberio.http.HttpRequestClient();

	private static String getApiUrl(String url) {
		return HOST + url;
	}
	/**
     * 请求 API(地址前加上服务器地址)
     * 
     * @param url 请求地址
     * @param params 请求参数
     * @param responseHandler 回调(1=成功, -1=失败)
     */

	public static void requestApi(String url, com.cyberio.http.RequestParams params,
			Handler responseHandler) {
		// The relative url is appended to HOST unchanged, so it must start with "/".
		client.request(getApiUrl(url), params,
				new ApiResponseCallback(responseHandler));
	}
	/**
	 * 请求完整地址
	 * 
	 * @param url
	 * @param params
	 * @param responseHandler
	 */

	public static void requestUrl(String url, com.cyberio.http.RequestParams params,
			Handler responseHandler) {
		// The url must be absolute because no host is prepended.
		client.request(url, params, new UrlResponseCallback(
				responseHandler));
	}

	/**
	 * 请求完整地址
	 * 
	 * @param url
	 * @param params
	 * @param responseHandler
	 */

	public static void requestAbsolute(String url, com.cyberio.http.RequestParams params,
			Handler responseHandler) {
		client.request(url, params, new AbsoluteUrlResponseCallback(
				responseHandler));
	}

	/**
	 * 请求 API(地址前加上服务器地址)
	 * 
	 * @param url
	 * @param params
	 * @param responseHandler
	 */

	public static void requestApiSimple(String url, com.cyberio.http.RequestParams params,
			Handler responseHandler) {
		// Builds the same URL as requestApi. Only the callback class differs.
		client.request(getApiUrl(url), params, new SimpleApiResponseCallback(
				responseHandler));
	}
}
