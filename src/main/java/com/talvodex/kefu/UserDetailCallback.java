/*
 * Handles the reply to a user detail request: it closes AccountTabView's progress dialog and parses
 * the user info into the shared static AccountTabView.userInfo. It then masks the phone number and
 * email, forwards the result as a what=1 message to the handler given at construction, and marks
 * the user logged in. Failures end in a toast and forward nothing.
 */
package com.talvodex.kefu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.talvodex.kefu.entity.UserInfo;
import com.cyberio.util.ToastUtils;
import com.google.gson.Gson;

import org.json.JSONObject;

class UserDetailCallback extends Handler {
    private final Context context;
    private final Handler replyHandler;

    UserDetailCallback(Context context, Handler handler) {
        super();
        this.context = context;
        replyHandler = handler;
    }

    @Override
    public void handleMessage(Message message) {
        // The dialog is dismissed before any branch, so it closes on success, on failure and on
        // unknown codes alike.
        if (AccountTabView.progressDialog != null && AccountTabView.progressDialog.isShowing()) {
            AccountTabView.progressDialog.dismiss();
        }
        switch (message.what) {
            case -1:
                ToastUtils.showToast(context, "网络异常，请稍候再试。");
                break;
            case 1:
                try {
                    JSONObject mJsonObject = new JSONObject(message.obj.toString());
                    if (mJsonObject.getString("state").equals("1")) {
                        AccountTabView.userInfo = new Gson().fromJson(mJsonObject.getString("data"), UserInfo.class);
                        String mobile;
                        if (AccountTabView.userInfo != null && AccountTabView.userInfo.getMobile() != null && !"".equals(AccountTabView.userInfo.getMobile())) {
                            mobile = AccountTabView.userInfo.getMobile();
                            // Keeps the first three and last three characters, so 12345678901
                            // becomes 123***901.
                            AccountTabView.userInfo.setMobile(mobile.substring(0, 3) + "***" + mobile.substring(mobile.length() - 3, mobile.length()));
                        }
                        if (AccountTabView.userInfo != null && AccountTabView.userInfo.getEmail() != null && !"".equals(AccountTabView.userInfo.getEmail())) {
                            String email = AccountTabView.userInfo.getEmail();
                            int len = 3;
                            // An email longer than six characters loses characters 3 to 5, so
                            // abcdefghij becomes abc***ghij; a shorter one keeps everything after
                            // its first three characters.
                            if (email.length() > 6) {
                                len = 6;
                            }
                            AccountTabView.userInfo.setEmail(email.substring(0, 3) + "***" + email.substring(len, email.length()));
                        }

                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = AccountTabView.userInfo;
                        replyHandler.sendMessage(msg);
                        AccountTabView.loggedIn = true;
                    } else {
                        ToastUtils.showToast(context, mJsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(context, "网络异常，请稍候再试。");
                }
                break;
        }
    }
}
