/*
 * Receives the secure payer's result message, dismisses the loading dialog and reports success or
 * failure to the game's listener.
 */
package com.cyberio.fg;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FgResultListener;

/**
 * 安全支付结果: resultStatus={9000} 为支付成功
 */
class PayResultHandler extends Handler {
    private final Dialog loading;
    private final FgResultListener listener;

    PayResultHandler(Dialog loading, FgResultListener listener) {
        this.loading = loading;
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        loading.dismiss();
        // String.valueOf turns a null obj into "null", which then counts as a failure instead of
        // throwing.
        String result = String.valueOf(msg.obj);
        // This is a substring match: any text containing resultStatus={9000} succeeds and is
        // passed whole under the key result, and all other text fails with code -1.
        if (result.contains("resultStatus={9000}")) {
            Bundle bundle = new Bundle();
            bundle.putString("result", result);
            listener.onFinish(bundle);
        } else {
            listener.onFailture(-1, result);
        }
    }
}
