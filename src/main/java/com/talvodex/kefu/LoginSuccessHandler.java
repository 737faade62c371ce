/*
 * Finishes a login once the user details arrive. It stores them on the owner, then passes the
 * saved token with userid and username to the login listener in a Bundle.
 */
package com.talvodex.kefu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyberio.FgResultListener;
import com.cyberio.ResourceHelper;
import com.talvodex.kefu.entity.UserInfo;

/**
 * 登录后读到用户资料: 把 token、userid、username 交给登录的 listener
 */
class LoginSuccessHandler extends Handler {
    final AccountView owner;
    private final FgResultListener listener;

    LoginSuccessHandler(AccountView owner, FgResultListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages other than 1 are dropped, so the listener is never told when the detail load
        // fails.
        if (msg.what == 1) {
            owner.userInfo = (UserInfo) msg.obj;
            Bundle bundle = new Bundle();
            bundle.putString("token", ResourceHelper.getToken(owner.getActivity()));
            bundle.putString("userid", owner.userInfo.getUserid());
            bundle.putString("username", owner.userInfo.getUsername());
            listener.onFinish(bundle);
        }
    }
}
