/*
 * Receives a dot index in Message.what and redraws the six indicator dots of the owning
 * PayLoadingDialog, so only that dot shows fg_point_1 and the rest show fg_point_0.
 * DotTickerRunnable's background loop sends these messages.
 */
package com.cyberio;

import android.os.Handler;
import android.os.Message;

class DotIndicatorHandler extends Handler {
    final PayLoadingDialog dialog;

    DotIndicatorHandler(PayLoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Expected range is 0 to 5; any other value leaves all six dots unlit.
        int currentIndex = msg.what;
        // The fixed count of 6 must match the size of the dots array built in
        // PayLoadingDialog.onCreate.
        for (int i = 0; i < 6; i++) {
            if (i == currentIndex) {
                dialog.dots[i].setImageResource(ResourceHelper.getResourceId("fg_point_1", "drawable", dialog.context.getPackageName(), dialog.context));
            } else {
                dialog.dots[i].setImageResource(ResourceHelper.getResourceId("fg_point_0", "drawable", dialog.context.getPackageName(), dialog.context));
            }
        }

    }
}
