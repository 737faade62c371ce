package com.cyberio;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsCancelDismissListener implements DialogInterface.OnCancelListener {
    final JsDialog owner;

    // The listener that is notified of the user's response to the JS
    // dialog
    private final JsResult result;

    JsCancelDismissListener(JsDialog owner, JsResult jsresult) {
        this.owner = owner;
        result = jsresult;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        result.cancel();
    }
}
