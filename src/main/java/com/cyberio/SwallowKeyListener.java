/*
 * Key listener for a JavaScript dialog that returns true for every key. Each key event, Back
 * included, is therefore consumed and cannot dismiss the dialog.
 */
package com.cyberio;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SwallowKeyListener implements DialogInterface.OnKeyListener {
    final JsDialog owner;

    SwallowKeyListener(JsDialog owner) {
        this.owner = owner;
    }


    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
