/*
 * Second step of login: when the wrapped instance reports a finished login, the returned token,
 * userid and username are sent with app, device and ad data to the verify endpoint.
 * LoginVerifyHandler then turns the server's reply into the final result for the listener.
 */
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

    LoginCallback(MelteRenSdk sdk, Context context, ResultListener listener) {
        this.sdk = sdk;
        this.context = context;
        this.listener = listener;
    }

    public void onFailture(int code, String message) {
        this.listener.onFailture(code, message);
    }

    /**
     * The Bundle is expected to hold token, userid and username, and each is copied into the
     * request. The listener is not called here on success; only the handler calls it, after the
     * server has answered.
     */
    public void onFinish(Bundle data) {
        RequestParams params = new RequestParams();
        params.put("app_id", SdkUtils.getAppId(this.context));
        params.put("device_id", SdkUtils.getDeviceId(this.context));
        params.put("ad_key", SdkUtils.getAdKey(this.context));
        params.put("token", data.getString("token"));
        params.put("userid", data.getString("userid"));
        params.put("username", data.getString("username"));
        ApiService.requestUrl("http://app.sdk-platform.example:9000/sdk/user/verify.php",
                params,
                new LoginVerifyHandler(this, this.listener, this.context));
    }
}
