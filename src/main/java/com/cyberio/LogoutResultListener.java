package com.cyberio;

import android.content.Context;
import android.os.Bundle;

import com.melteren.multisdk.api.ResultListener;

/** Passes a logout's outcome on to the game's listener, when it gave one (it may give null). */
class LogoutResultListener implements ResultListener {
    private final ResultListener listener;

    LogoutResultListener(SyviNex owner, ResultListener listener, Context context) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Bundle data) {
        if (listener != null)
            listener.onSuccess(data);
    }

    @Override
    public void onFailture(int code, String message) {
        if (listener != null)
            listener.onFailture(code, message);
    }
}
