package com.cyberio;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class JsPromptCancelListener implements DialogInterface.OnClickListener {
    final JsDialog owner;

    // The listener that is notified of the user's response to the JS prompt
    // dialog
    private final JsPromptResult result;

    JsPromptCancelListener(JsDialog owner, JsPromptResult jsresult) {
        this.owner = owner;
        result = jsresult;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.cancel();
    }
}
