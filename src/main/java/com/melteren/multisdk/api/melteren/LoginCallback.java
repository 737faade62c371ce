package com.melteren.multisdk.api.melteren;

import android.content.Context;
import android.os.Bundle;

import com.cyberio.FgResultListener;
import com.cyberio.http.RequestParams;
import com.cyberio.util.ApiService;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;

class LoginCallback implements FgResultListener {
    private final Context context;

    private final ResultListener listener;
    final MelteRenSdk sdk;

    LoginCallback(MelteRenSdk paramMelteRenSdk, Context paramContext, ResultListener paramListener) {
        this.sdk = paramMelteRenSdk;
        this.context = paramContext;
        this.listener = paramListener;
    }

    public void onFailture(int paramInt, String paramString) {
        this.listener.onFailture(paramInt, paramString);
    }

    public void onFinish(Bundle paramBundle) {
        RequestParams localHttpParams = new RequestParams();
        localHttpParams.put("app_id", SdkUtils.getAppId(this.context));
        localHttpParams.put("device_id", SdkUtils.getDeviceId(this.context));
        localHttpParams.put("ad_key", SdkUtils.getAdKey(this.context));
        localHttpParams.put("token", paramBundle.getString("token"));
        localHttpParams.put("userid", paramBundle.getString("userid"));
        localHttpParams.put("username", paramBundle.getString("username"));
        ApiService.requestUrl("http://app.sdk-platform.example:9000/sdk/user/verify.php",
                localHttpParams,
                new LoginVerifyHandler(this, this.listener, this.context));
    }
}
