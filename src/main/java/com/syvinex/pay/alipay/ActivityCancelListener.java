/*
 * When a dialog is cancelled, simulates a back-key press on the context it was given, so that
 * context must be an Activity or the cast fails.
 */
package com.syvinex.pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

class ActivityCancelListener implements DialogInterface.OnCancelListener {
    private final Context context;

    ActivityCancelListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        ((Activity) this.context).onKeyDown(KeyEvent.KEYCODE_BACK, null);
    }
}
