/*
 * Handles the reply message of a login request. On state 1 it stores the token, the username and
 * the ZipCodec-encoded password, then has AccountTabView load the user details for the given
 * handler. Every other outcome shows a toast and dismisses the shared progress dialog.
 */
package com.talvodex.kefu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.cyberio.ResourceHelper;
import com.cyberio.util.ToastUtils;
import com.cyberio.util.ZipCodec;

import org.json.JSONObject;

/**
 * 登录结果: 保存 token、账号和密码, 再读取用户资料(结果交给 handler)
 */
class LoginCallback extends Handler {
    private final Context context;
    private final String password;
    private final Handler handler;

    LoginCallback(Context context, String password, Handler handler) {
        this.context = context;
        this.password = password;
        this.handler = handler;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            try {
                // msg.obj is the reply text. A missing key, bad JSON or a null obj throws into the
                // catch below, which shows the generic failure toast; a throw after saveToken
                // leaves the token already stored.
                JSONObject json = new JSONObject(msg.obj.toString());
                if (json.getInt("state") == 1) {
                    JSONObject data = json.getJSONObject("data");
                    ResourceHelper.saveToken(context, data.getString("token"));
                    ResourceHelper.saveUsername(context, data.getString("username"));
                    ResourceHelper.savePassword(context, ZipCodec.zipEncode(password));
                    AccountTabView.loadUserDetail(context, handler);
                    return;
                }
                ToastUtils.showToast(context, json.getString("message"));
            } catch (Exception e) {
                ToastUtils.showToast(context, "登录失败，请稍后重试");
            }
        } else {
            ToastUtils.showToast(context, "网络异常，请稍候再试。");
        }
        // Only the failure paths reach this point; success returns above, so the progress dialog
        // stays up while the user details load.
        if (AccountTabView.progressDialog != null && AccountTabView.progressDialog.isShowing()) {
            AccountTabView.progressDialog.dismiss();
        }
    }
}
