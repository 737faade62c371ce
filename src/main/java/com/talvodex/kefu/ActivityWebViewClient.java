/*
 * Handles load errors in ActivityFragment's web view: it stops loading, clears the view, sets the
 * title to a fixed text and shows the kefu_webview_404 HTML string resource in place of the page.
 */
package com.talvodex.kefu;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyberio.ResourceHelper;

class ActivityWebViewClient extends WebViewClient {
    final ActivityFragment host;

    ActivityWebViewClient(ActivityFragment activityview) {
        host = activityview;
    }

    @Override
    public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
        webview.stopLoading();
        webview.clearView();
        host.titleView.setText("\u7F51\u7EDC\u5F02\u5E38");
        host.webView.loadData(host.getActivity().getResources().getString(ResourceHelper.getResourceId("kefu_webview_404", "string", host.getActivity().getPackageName(), host.getActivity())), "text/html; charset=UTF-8", null);
    }
}
