/*
 * Reads the reply to the login verify request and finishes the flow that LoginCallback started. A
 * network failure, an unexpected message code, a non-success state or any parse error becomes
 * onFailture with code 203. Only state 1 saves the token and username through SdkUtils and hands a
 * Bundle to onSuccess.
 */
package com.melteren.multisdk.api.melteren;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;

import org.json.JSONObject;

class LoginVerifyHandler extends Handler {
    private final Context context;

    private final ResultListener listener;
    final LoginCallback loginVerifier;

    LoginVerifyHandler(LoginCallback loginCallback, ResultListener listener, Context context) {
        this.loginVerifier = loginCallback;
        this.listener = listener;
        this.context = context;
    }

    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        // A what of -1 is reported as a network error, and a what of 1 means msg.obj holds the
        // JSON reply text; any other value is treated as a login failure.
        switch (msg.what) {
            case -1:
                listener.onFailture(203, "网络错误，请稍后重试");
                break;
            case 1:
                try {
                    JSONObject json = new JSONObject(msg.obj.toString());
                    int code = json.getInt("state");
                    // State 1: the token and username from the reply are saved through SdkUtils
                    // before onSuccess. All three values are returned under the same keys
                    // LoginCallback sent.
                    if (code == 1) {
                        JSONObject data = json.getJSONObject("data");
                        String token = data.getString("token");
                        SdkUtils.saveToken(this.context, token);
                        String userid = data.getString("userid");
                        String username = data.getString("username");
                        SdkUtils.saveUsername(this.context, username);
                        Bundle bundle = new Bundle();
                        bundle.putString("token", token);
                        bundle.putString("userid", userid);
                        bundle.putString("username", username);
                        this.listener.onSuccess(bundle);
                        return;
                    }
                    // State 0 carries a server message, which is passed through as is. Any other
                    // state, a missing field or bad JSON ends in the generic login-failure text.
                    if (code == 0) {
                        listener.onFailture(203, json.getString("message"));
                        return;
                    }
                    this.listener.onFailture(203, "登录失败，请稍后重试");
                } catch (Exception e) {
                    this.listener.onFailture(203, "登录失败，请稍后重试");
                }
                return;
            default:
                listener.onFailture(203, "登录失败，请稍后重试");
        }
    }
}
