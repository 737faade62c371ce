/*
 * OK-button listener for a JavaScript prompt dialog. It confirms the pending JsPromptResult with
 * the text currently in the given EditText, which returns that string to the page.
 */
package com.cyberio;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

class JsPromptConfirmListener implements DialogInterface.OnClickListener {
    final JsDialog owner;

    private final JsPromptResult result;
    private final EditText input;

    JsPromptConfirmListener(JsDialog owner, JsPromptResult jsresult, EditText edittext) {
        this.owner = owner;
        result = jsresult;
        input = edittext;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result.confirm(input.getText().toString());
    }
}
