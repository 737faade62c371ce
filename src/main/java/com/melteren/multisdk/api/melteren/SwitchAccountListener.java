/*
 * Relays switch-account events from the wrapped instance to the listener registered through
 * setSwitchAccountListener. Before each failure or success is passed on unchanged, a line is sent
 * through SyviNex.sendLog.
 */
package com.melteren.multisdk.api.melteren;

import android.os.Bundle;

import com.cyberio.SyviNex;
import com.cyberio.FgResultListener;
import com.melteren.multisdk.api.ResultListener;

class SwitchAccountListener implements FgResultListener {
    final MelteRenSdk sdk;
    private final ResultListener listener;

    SwitchAccountListener(MelteRenSdk sdk, ResultListener listener) {
        this.sdk = sdk;
        this.listener = listener;
    }

    public void onFailture(int code, String message) {
        SyviNex.sendLog("切换账号失败");
        this.listener.onFailture(code, message);
    }

    public void onFinish(Bundle data) {
        SyviNex.sendLog("切换账号成功");
        this.listener.onSuccess(data);
    }
}
