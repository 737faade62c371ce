package com.cyberio;

import android.content.DialogInterface;
import android.view.KeyEvent;

class IgnoreKeyListener implements DialogInterface.OnKeyListener {
    final JsDialog owner;

    IgnoreKeyListener(JsDialog owner) {
        this.owner = owner;
    }

    // Consume every key event so the dialog cannot be dismissed with a key
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
