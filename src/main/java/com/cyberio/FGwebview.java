/*
 * Activity that shows a page in a WebView under a header with a title and a back-to-game button.
 * It reads the online flag, the url and the title from the launching Intent's extras. onCreate
 * gives this activity to the button listener, chrome client, download listener, page client and
 * focus listener, then loads the url. The Back key either steps back in the page history or sends
 * message 0, after 800 ms, to a WebActivityFinisher handler.
 */
package com.cyberio;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FGwebview extends Activity {

    WebView webView;
    TextView titleView;
    /**
     * Receives the delayed message that onKeyDown posts when Back is not used for page history.
     */
    Handler handler = new WebActivityFinisher(this);
    private RelativeLayout header;
    private Button toGameButton;
    /**
     * Read from the intent; when true, Back never navigates the page history.
     */
    private boolean online;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() must be non-null here, so the launching Intent has to carry the online, url
        // and title extras.
        online = getIntent().getExtras().getBoolean("online");
        final String url = getIntent().getExtras().getString("url");
        final String name = getIntent().getExtras().getString("title");
        // Layouts and views are looked up by resource name at run time through ResourceHelper, so
        // these names must exist in this app's package.
        setContentView(ResourceHelper.getResourceId("fg_web_dialog", "layout", this.getPackageName(), this));
        // Keeps the soft keyboard hidden on entry and resizes the window when the keyboard does
        // appear.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        header = (RelativeLayout) findViewById(ResourceHelper.getResourceId("header", "id", this.getPackageName(), this));
        titleView = (TextView) findViewById(ResourceHelper.getResourceId("title", "id", this.getPackageName(), this));
        toGameButton = (Button) findViewById(ResourceHelper.getResourceId("togame", "id", this.getPackageName(), this));
        toGameButton.setOnClickListener(new BackClickListener(FGwebview.this));
        titleView.setText(name);


        webView = (WebView) findViewById(ResourceHelper.getResourceId("webView", "id", this.getPackageName(), this));
        webView.setBackgroundColor(Color.WHITE);

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setSavePassword(true);

        webView.setWebChromeClient(new JsDialog(FGwebview.this));
        //设置下载监听器
        webView.setDownloadListener(new DownloadListenerImpl(FGwebview.this));
        webView.setWebViewClient(new KefuWebViewClient(FGwebview.this));
        webView.setOnFocusChangeListener(new FocusChangeListener(FGwebview.this));
        WebSettings webSetting = webView.getSettings();
        // JavaScript is enabled for the loaded page, while file access from the WebView is
        // disabled.
        webSetting.setAllowFileAccess(false);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setBuiltInZoomControls(false);
        webView.requestFocus();

        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Example: with online false and a previous page, Back goes back one page; with online
            // true, or with no history, the delayed-message branch runs.
            if (webView.canGoBack() && !online) {

                webView.goBack(); // goBack()表示返回webView的上一页面
            } else {
                // The key is still consumed by the return below; the handler acts 800 ms later.
                handler.sendEmptyMessageDelayed(0, 800);
            }
            return true;
        }

        // Keys other than Back keep the default Activity handling.
        return super.onKeyDown(keyCode, event);

    }

}
