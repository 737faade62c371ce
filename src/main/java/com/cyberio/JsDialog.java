/*
 * Replaces the WebView's JavaScript alert, confirm and prompt boxes with native AlertDialogs on
 * the FGwebview activity. Each handler builds a dialog and passes the pending JsResult to its
 * button listeners. Each handler returns true, so the WebView waits on that result and shows no
 * box of its own. Alert and prompt cannot be cancelled and route keys to SwallowKeyListener.
 * Confirm can be cancelled, and a cancel goes to JsCancelDismissListener.
 */
package com.cyberio;

import android.app.AlertDialog;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

/**
 * 网页的 alert/confirm/prompt 以原生对话框显示, 结果交回网页
 */
class JsDialog extends WebChromeClient {
    final FGwebview activity;

    JsDialog(FGwebview activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        new AlertDialog.Builder(activity).setTitle("提示").setMessage(message)
                .setPositiveButton("确定", new JsConfirmClickListener(this, result))
                .setOnKeyListener(new SwallowKeyListener(this)).setCancelable(false).create().show();
        // Returning true means the WebView waits for JsResult to be completed and shows no default
        // dialog.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        new AlertDialog.Builder(activity).setTitle("提示").setMessage(message)
                .setPositiveButton("确定", new JsConfirmClickListener(this, result))
                .setNegativeButton("取消", new JsCancelClickListener(this, result))
                .setOnCancelListener(new JsCancelDismissListener(this, result)).create().show();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
            JsPromptResult result) {
        EditText input = new EditText(activity);
        // The default value pre-fills the field, and JsPromptConfirmListener is given the EditText
        // itself.
        input.setText(defaultValue);
        new AlertDialog.Builder(activity).setTitle(message).setView(input)
                .setPositiveButton("确定", new JsPromptConfirmListener(this, result, input))
                .setNegativeButton("取消", new JsPromptCancelListener(this, result))
                .setOnKeyListener(new SwallowKeyListener(this)).setCancelable(false).create().show();
        return true;
    }
}
