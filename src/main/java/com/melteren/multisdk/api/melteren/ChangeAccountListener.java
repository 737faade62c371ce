package com.melteren.multisdk.api.melteren;

import android.os.Bundle;

import com.cyberio.FgResultListener;
import com.melteren.multisdk.api.ResultListener;

class ChangeAccountListener implements FgResultListener {
    final MelteRenSdk sdk;
    private final ResultListener listener;

    ChangeAccountListener(MelteRenSdk paramMelteRenSdk, ResultListener paramResultListener) {
        this.sdk = paramMelteRenSdk;
        this.listener = paramResultListener;
    }

    public void onFailture(int paramInt, String paramString) {
        this.listener.onFailture(paramInt, paramString);
    }

    public void onFinish(Bundle paramBundle) {
        this.listener.onSuccess(paramBundle);
    }
}
