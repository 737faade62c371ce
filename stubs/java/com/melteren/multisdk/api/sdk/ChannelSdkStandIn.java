// Shared base of the channel SDK stand-ins (the channels' sign-in and billing SDKs are not to be had here).
package com.melteren.multisdk.api.sdk;

import android.content.Context;
import android.os.Bundle;

import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.LoginParam;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;

/** Login, change account and pay answer that the channel's service is not here (pay unpaid); logout succeeds. */
public abstract class ChannelSdkStandIn implements SDKInterface {

    public static final int NOT_AVAILABLE = -100;

    protected Context context;

    protected ChannelSdkStandIn(Context context, InitBean initBean) {
        this.context = context;
    }

    private void fail(ResultListener listener, String what) {
        if (listener != null)
            listener.onFailture(NOT_AVAILABLE, getClass().getSimpleName() + " channel's " + what);
    }

    @Override
    public void login(Context activity, ResultListener listener, LoginParam loginParam) {
        fail(listener, "sign-in service is not available here");
    }

    @Override
    public void changeAccount(Context activity, ResultListener listener) {
        fail(listener, "sign-in service is not available here");
    }

    @Override
    public void pay(Context context, String productName, String objectId, int moneyFen, String extraInfo,
            ResultListener listener) {
        fail(listener, "billing service is not available here: not paid");
    }

    @Override
    public void logout(Context activity, ResultListener listener) {
        if (listener != null)
            listener.onSuccess(new Bundle());
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void setSwitchAccountListener(ResultListener listener) {
    }

    @Override
    public void submitRoleInfo(String uid, String roleId, String roleName, String vip, String zone, String guildName,
            String balance, String partyName) {
    }
}
