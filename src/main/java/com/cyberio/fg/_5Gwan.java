/*
 * Entry point the game uses for the platform SDK. The constructor stores the context in
 * FgSdkManager and the app id and ZipCodec-encoded key through ResourceHelper, and it loads the
 * channel code, so it runs before the other calls. login opens HomeDialog with a
 * LoginFinishListener that starts the float window on success. logout clears the token and stops
 * that service. pay checks for the secure payment service and then hands an order string to
 * MobileSecurePayer, which reports back through PayResultHandler.
 */
package com.cyberio.fg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyberio.FgResultListener;
import com.cyberio.FgSdkManager;
import com.cyberio.PayLoadingDialog;
import com.cyberio.ResourceHelper;
import com.cyberio.util.AppUtils;
import com.cyberio.util.ZipCodec;
import com.syvinex.pay.alipay.MobileSecurePayHelper;
import com.syvinex.pay.alipay.MobileSecurePayer;
import com.talvodex.kefu.HomeDialog;
import com.talvodex.kefu.widget.FloatWindowService;

/**
 * 平台sdk: 登录(账号中心)、切换账号、注销、支付
 */
public class _5Gwan {

    private Context context;

    public _5Gwan(Context context, String appid, String appkey) {
        this.context = context;
        FgSdkManager.context = context;
        ResourceHelper.saveAppId(context, appid);
        ResourceHelper.saveEncodedKey(context, ZipCodec.zipEncode(appkey));
        AppUtils.loadChannelCode(context);
    }

    public void setCurrentContext(Context context) {
        this.context = context;
        // Both this instance and the shared FgSdkManager.context switch, so later dialogs and
        // services use the new activity.
        FgSdkManager.context = context;
    }

    /**
     * 打开账号中心; 登录成功后listener得到 token、userid、username, 并显示悬浮窗
     */
    public void login(FgResultListener listener) {
        // The stored context must be an Activity, or this cast throws ClassCastException.
        new HomeDialog((Activity) context, this, new LoginFinishListener(this, listener)).show();
    }

    public void changeAccount(FgResultListener listener) {
        logout();
        // The float window stops during logout and starts again only after the new login succeeds.
        login(listener);
    }

    public void logout() {
        ResourceHelper.saveToken(context, "");
        context.stopService(new Intent(context, FloatWindowService.class));
    }

    void startFloatWindow() {
        context.startService(new Intent(context, FloatWindowService.class));
    }

    /**
     * 支付宝安全支付; 支付成功 onFinish, 其他 onFailture
     */
    public void pay(int money, String object, String serverId, FgResultListener listener) {
        PayLoadingDialog loading = new PayLoadingDialog(context);
        loading.show();
        // When the service is missing, detectMobile_sp starts fetching the plugin in the
        // background, and the payment fails at once with -1.
        if (!new MobileSecurePayHelper(context).detectMobile_sp()) {
            loading.dismiss();
            listener.onFailture(-1, "请先安装安全支付插件");
            return;
        }
        // Values go in unescaped. For example, object A1, serverId s2 and money 600 give
        // out_trade_no="A1"&subject="s2"&total_fee="600".
        String orderInfo = "out_trade_no=\"" + object + "\"&subject=\"" + serverId + "\"&total_fee=\"" + money + "\"";
        new MobileSecurePayer().pay(orderInfo, new PayResultHandler(loading, listener), 1, (Activity) context);
    }

    public void setSwitchAccountListener(FgResultListener listener) {
        FgSdkManager.resultListener = listener;
    }
}
