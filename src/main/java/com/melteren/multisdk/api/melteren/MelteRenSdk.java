/*
 * Implements SDKInterface on top of a _5Gwan instance built from the InitBean's appid and appkey.
 * Login, change account, logout and the switch-account listener are delegated to that instance
 * through small listener adapters. Pay first creates an order on the server, and PayHandler then
 * starts the instance's own payment. The lifecycle and role-info hooks are left empty.
 */
package com.melteren.multisdk.api.melteren;

import android.content.Context;
import android.os.Bundle;

import com.cyberio.SyviNex;
import com.cyberio.fg._5Gwan;
import com.cyberio.http.RequestParams;
import com.cyberio.util.ApiService;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.LoginParam;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;
import com.melteren.multisdk.api.SdkUtils;

public class MelteRenSdk implements SDKInterface {
    _5Gwan sdk;

    public MelteRenSdk(Context context, InitBean initBean) {
        sdk = new _5Gwan(context, initBean.getAppid(), initBean.getAppkey());
        SyviNex.sendLog("初始化信息：key:" + initBean.getAppid());
    }

    /**
     * Lets later calls on the wrapped instance use a different Context from the one given at
     * construction.
     */
    public void updateContext(Context ctx) {
        sdk.setCurrentContext(ctx);
    }

    @Override
    public void changeAccount(Context activity, ResultListener listener) {
        sdk.changeAccount(new ChangeAccountListener(this, listener));
    }

    @Override
    public void login(Context activity, ResultListener listener, LoginParam loginParam) {
        // With a null listener the login is never started, since no result could be delivered.
        if (listener != null) {
            sdk.login(new LoginCallback(this, activity, listener));
        }
    }

    @Override
    public void logout(Context activity, ResultListener listener) {
        // Logout reports success at once with an empty Bundle; nothing is awaited from the wrapped
        // instance.
        sdk.logout();
        Bundle bundle = new Bundle();
        listener.onSuccess(bundle);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void pay(Context context, String productName, String objectId, int moneyFen, String extraInfo,
            ResultListener listener) {
        // The order request reads the token saved by an earlier successful login. The sign is
        // built from the sign key and that token joined by an underscore, and moneyFen is sent as
        // a decimal string, so 600 becomes "600".
        RequestParams params = new RequestParams();
        params.put("app_id", SdkUtils.getAppId(context));
        params.put("token", SdkUtils.getToken(context));
        params.put("object", extraInfo);
        // sign is hashed twice
        params.put("sign", SdkUtils.hash(SdkUtils.hash(SdkUtils.getSignKey(context) + "_" + SdkUtils.getToken(context))));
        params.put("money", String.valueOf(moneyFen));
        params.put("sid", objectId);
        params.put("productName", productName);
        SyviNex.sendLog("5G充值提交：" + params.toString());
        ApiService.requestUrl("http://app.sdk-platform.example:9000/sdk/order/create.php",
                params,
                new PayHandler(this, listener));
    }

    @Override
    public void setSwitchAccountListener(ResultListener listener) {
        sdk.setSwitchAccountListener(new SwitchAccountListener(this, listener));
    }

    @Override
    public void submitRoleInfo(String uid, String roleId, String roleName, String vip, String zone, String guildName,
            String balance, String partyName) {

    }
}
