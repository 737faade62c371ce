/*
 * WebViewClient for the fragment's detail page: links tapped inside the page open outside the app,
 * and a load error replaces the page with an HTML string resource.
 */
package com.talvodex.kefu;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyberio.ResourceHelper;

class KefuWebViewClient extends WebViewClient {
    final KefuFragment host;

    KefuWebViewClient(KefuFragment kefufragment) {
        host = kefufragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        host.getActivity().startActivity(intent);
        // Returning true stops the WebView from following the link itself once the VIEW intent has
        // been started.
        return true;
    }

    @Override
    public void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
        webview.stopLoading();
        webview.clearView();
        host.detailTitle.setText("\u7F51\u7EDC\u5F02\u5E38");
        // The title gets a fixed text, and the body comes from the kefu_webview_404 string
        // resource, looked up by name at run time.
        host.detailWeb.loadData(host.getActivity().getResources().getString(ResourceHelper.getResourceId("kefu_webview_404", "string", host.getActivity().getPackageName(), host.getActivity())), "text/html; charset=UTF-8", null);
    }
}
