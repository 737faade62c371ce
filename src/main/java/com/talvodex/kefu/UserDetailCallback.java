/*
 * Handles the reply to a user detail request: it closes AccountView2's progress dialog and parses
 * the user info into the shared static AccountView2.userInfo. It then masks the phone number and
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

    UserDetailCallback(Context context1, Handler handler) {
        super();
        context = context1;
        replyHandler = handler;
    }

    @Override
    public void handleMessage(Message message) {
        // The dialog is dismissed before any branch, so it closes on success, on failure and on
        // unknown codes alike.
        if (AccountView2.progressDialog != null && AccountView2.progressDialog.isShowing()) {
            AccountView2.progressDialog.dismiss();
        }
        switch (message.what) {
            case -1:
                ToastUtils.showToast(context, "网络异常，请稍候再试。");
                break;
            case 1:
                try {
                    JSONObject mJsonObject = new JSONObject(message.obj.toString());
                    if (mJsonObject.getString("state").equals("1")) {
                        AccountView2.userInfo = new Gson().fromJson(mJsonObject.getString("data"), UserInfo.class);
                        String mobile;
                        if (AccountView2.userInfo != null && AccountView2.userInfo.getMobile() != null && !"".equals(AccountView2.userInfo.getMobile())) {
                            mobile = AccountView2.userInfo.getMobile();
                            // Keeps the first three and last three characters, so 12345678901
                            // becomes 123***901.
                            AccountView2.userInfo.setMobile(mobile.substring(0, 3) + "***" + mobile.substring(mobile.length() - 3, mobile.length()));
                        }
                        if (AccountView2.userInfo != null && AccountView2.userInfo.getEmail() != null && !"".equals(AccountView2.userInfo.getEmail())) {
                            String email = AccountView2.userInfo.getEmail();
                            int len = 3;
                            // An email longer than six characters loses characters 3 to 5, so
                            // abcdefghij becomes abc***ghij; a shorter one keeps everything after
                            // its first three characters.
                            if (email.length() > 6) {
                                len = 6;
                            }
                            AccountView2.userInfo.setEmail(email.substring(0, 3) + "***" + email.substring(len, email.length()));
                        }

                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = AccountView2.userInfo;
                        replyHandler.sendMessage(msg);
                        AccountView2.loggedIn = true;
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
