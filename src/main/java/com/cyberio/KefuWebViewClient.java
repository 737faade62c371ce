/*
 * Keeps link navigation inside the same WebView. On a load error it replaces the page with the
 * HTML held in the kefu_webview_404 string resource.
 */
package com.cyberio;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 链接在本页打开; 加载失败时显示 kefu_webview_404
 */
class KefuWebViewClient extends WebViewClient {
    final FGwebview activity;

    KefuWebViewClient(FGwebview activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true after loadUrl stops the system from handling the link itself.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        view.stopLoading();
        // The string is found by name; if no such resource exists the id is 0 and getString
        // throws.
        view.loadData(activity.getResources().getString(ResourceHelper.getResourceId("kefu_webview_404", "string",
                activity.getPackageName(), activity)), "text/html; charset=UTF-8", null);
    }
}
