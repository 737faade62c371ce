/*
 * Relays the float-menu login outcome to the SDK-wide result listener held in FgSdkManager.
 * Failure codes and descriptions, or the result bundle, are passed through unchanged.
 */
package com.talvodex.kefu.widget;

import android.os.Bundle;

import com.cyberio.FgResultListener;
import com.cyberio.FgSdkManager;

class LoginResultListener implements FgResultListener {

    final LoginClickListener owner;

    LoginResultListener(LoginClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFailture(int code, String desc) {
        FgSdkManager.resultListener.onFailture(code, desc);
    }

    @Override
    public void onFinish(Bundle result) {
        FgSdkManager.resultListener.onFinish(result);
    }
}
