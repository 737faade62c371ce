package com.cyberio;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmClickListener implements DialogInterface.OnClickListener {
    final JsDialog owner;

    // The listener that is notified of the user's response to the JS
    // dialog
    private final JsResult result;

    JsConfirmClickListener(JsDialog owner, JsResult jsresult) {
        this.owner = owner;
        result = jsresult;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm();
    }
}
