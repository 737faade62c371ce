/*
 * Background loop that animates the loading dots: while the dialog's running flag is true, it
 * posts the next index (0 to 5, cycling) to the dialog's handler every 300 ms.
 * PayLoadingDialog.onStop clears the flag to end the loop.
 */
package com.cyberio;

import android.os.Message;

class DotTickerRunnable implements Runnable {
    final PayLoadingDialog dialog;

    DotTickerRunnable(PayLoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        while (dialog.running) {
            // Post-increment, then modulo: a dotIndex of 7 yields index 1 and leaves dotIndex at
            // 8.
            int c = dialog.dotIndex++ % 6;
            Message msg = new Message();
            msg.what = c;
            dialog.handler.sendMessage(msg);
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
