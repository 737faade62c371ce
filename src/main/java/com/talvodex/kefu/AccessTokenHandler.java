/*
 * Stores an access token on the owning AccountView. This happens when a message with code 1
 * carries a JSON reply whose state is 1; the token is read from data.access_token. Other codes,
 * other states and parse errors leave accessToken unchanged.
 */
package com.talvodex.kefu;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * 渠道10079: 保存用户的 access token
 */
class AccessTokenHandler extends Handler {
    final AccountView owner;

    AccessTokenHandler(AccountView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            try {
                JSONObject json = new JSONObject(msg.obj.toString());
                if (json.getInt("state") == 1)
                    owner.accessToken = json.getJSONObject("data").getString("access_token");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
