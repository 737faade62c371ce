/*
 * Wraps the game's login listener. A successful login first starts the float window service
 * through _5Gwan and then passes the data on, while failures go straight through.
 */
package com.cyberio.fg;

import android.os.Bundle;

import com.cyberio.FgResultListener;

/**
 * 登录成功: 先显示悬浮窗, 再交给游戏
 */
class LoginFinishListener implements FgResultListener {
    final _5Gwan sdk;
    private final FgResultListener listener;

    LoginFinishListener(_5Gwan sdk, FgResultListener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    @Override
    public void onFinish(Bundle data) {
        // The float window is requested before the game's callback runs, so it starts even if that
        // callback throws.
        sdk.startFloatWindow();
        listener.onFinish(data);
    }

    @Override
    public void onFailture(int errcode, String message) {
        listener.onFailture(errcode, message);
    }
}
