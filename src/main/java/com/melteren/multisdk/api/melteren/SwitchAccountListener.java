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

    public void onFailture(int paramInt, String paramString) {
        SyviNex.sendLog("切换账号失败");
        this.listener.onFailture(paramInt, paramString);
    }

    public void onFinish(Bundle paramBundle) {
        SyviNex.sendLog("切换账号成功");
        this.listener.onSuccess(paramBundle);
    }
}
