/*
 * Network access for the payment plugin. open builds an HttpURLConnection with 30 second connect
 * and read timeouts, and sets a DefaultHostnameVerifier on HTTPS connections. sendRequest posts a
 * UTF-8 form and returns the body; download copies a response body into a file. Both report
 * failure by value (null or false) instead of throwing.
 */
package com.syvinex.pay.alipay;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * 安全支付插件的网络请求: 检查更新 (POST) 和下载
 */
class PayerSession {

    private HttpURLConnection open(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection instanceof HttpsURLConnection)
            ((HttpsURLConnection) connection).setHostnameVerifier(new DefaultHostnameVerifier(this));
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        return connection;
    }

    /**
     * POST 表单, 返回响应内容; 出错返回 null
     */
    String sendRequest(String url, String formBody) {
        try {
            HttpURLConnection connection = open(url);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            // The body is encoded as UTF-8, which matches the charset declared in the Content-Type
            // header.
            out.write(formBody.getBytes("UTF-8"));
            out.close();
            // Any status other than 200 yields null. The body goes through PayUtils.readStream, so
            // newlines in it are lost.
            if (connection.getResponseCode() != 200)
                return null;
            return PayUtils.readStream(connection.getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 下载文件到 path
     */
    boolean download(String url, String path) {
        try {
            HttpURLConnection connection = open(url);
            // A non-200 status returns false before the FileOutputStream is created, so no file is
            // made at path.
            if (connection.getResponseCode() != 200)
                return false;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(path);
            byte[] buffer = new byte[1024];
            int len;
            // Copies in 1 KB chunks until read returns -1. If an exception occurs mid-copy, the
            // method returns false and a partial file can remain at path.
            while ((len = in.read(buffer)) != -1)
                out.write(buffer, 0, len);
            out.close();
            in.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
