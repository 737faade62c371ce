/*
 * Handler that SyviNex passes to ApiService.requestUrl; its dispatchMessage adds nothing to the
 * base Handler behaviour.
 */
package com.cyberio;

import android.os.Handler;
import android.os.Message;

class InServerHandler extends Handler {
    final SyviNex owner;

    InServerHandler(SyviNex syviNex) {
        this.owner = syviNex;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
    }

}
