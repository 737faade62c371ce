/*
 * Adapts the wrapped instance's change-account callback to the app's ResultListener. A failure
 * passes its code and message through unchanged, and a finish passes its Bundle to onSuccess.
 */
package com.melteren.multisdk.api.melteren;

import android.os.Bundle;

import com.cyberio.FgResultListener;
import com.melteren.multisdk.api.ResultListener;

class ChangeAccountListener implements FgResultListener {
    final MelteRenSdk sdk;
    private final ResultListener listener;

    ChangeAccountListener(MelteRenSdk sdk, ResultListener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    public void onFailture(int code, String message) {
        this.listener.onFailture(code, message);
    }

    public void onFinish(Bundle data) {
        this.listener.onSuccess(data);
    }
}
