/*
 * Receives the outcome of the login started by ForcedLoginClickListener; both callbacks are empty,
 * so the result is not passed on.
 */
package com.talvodex.kefu.widget;

import android.os.Bundle;

import com.cyberio.FgResultListener;

class ForcedLoginResultListener implements FgResultListener {

    final ForcedLoginClickListener owner;

    ForcedLoginResultListener(ForcedLoginClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFailture(int code, String desc) {

    }

    @Override
    public void onFinish(Bundle result) {

    }
}
