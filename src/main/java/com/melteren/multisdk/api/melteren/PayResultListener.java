/*
 * Relays the wrapped instance's payment outcome to the caller's ResultListener, passing failure
 * codes, messages and the success Bundle through unchanged. The PayHandler reference is kept but
 * never read in this class.
 */
package com.melteren.multisdk.api.melteren;

import android.os.Bundle;

import com.cyberio.FgResultListener;
import com.melteren.multisdk.api.ResultListener;

class PayResultListener implements FgResultListener {
    final PayHandler payHandler;
    private final ResultListener listener;

    PayResultListener(PayHandler payHandler, ResultListener listener) {
        this.payHandler = payHandler;
        this.listener = listener;
    }

    public void onFailture(int code, String message) {
        this.listener.onFailture(code, message);
    }

    public void onFinish(Bundle data) {
        this.listener.onSuccess(data);
    }
}
