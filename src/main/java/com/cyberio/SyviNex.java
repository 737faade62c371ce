/*
 * Facade that a game calls for login, logout, account switching, payment, lifecycle events and
 * role reporting; each call is forwarded to one SDKInterface chosen at construction. The
 * constructor stores the app id, app key and a fixed channel id through SdkUtils, then reads an
 * InitBean from the multiconfig configuration. It switches on the bean's usesdk code to build the
 * matching channel class; codes without a case fall back to the default implementation. Most
 * channel cases also report game entry through inGame, and submitRoleInfo reports server entry
 * through inServer before forwarding. Debug logging depends on a static InitBean shared by all
 * instances.
 */
package com.cyberio;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.cyberio.http.RequestParams;
import com.cyberio.util.ApiService;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SDKInterface;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.api.melteren.MelteRenSdk;
import com.melteren.multisdk.api.sdk.AnzhiSDK;
import com.melteren.multisdk.api.sdk.Dcn;
import com.melteren.multisdk.api.sdk.Duoku;
import com.melteren.multisdk.api.sdk.Huawei;
import com.melteren.multisdk.api.sdk.Jifeng;
import com.melteren.multisdk.api.sdk.Lenovo;
import com.melteren.multisdk.api.sdk.Meizu;
import com.melteren.multisdk.api.sdk.Mi;
import com.melteren.multisdk.api.sdk.Muzhiwan;
import com.melteren.multisdk.api.sdk.Oppo;
import com.melteren.multisdk.api.sdk.TencentSDK;
import com.melteren.multisdk.api.sdk.UC;
import com.melteren.multisdk.api.sdk.Vivo;
import com.melteren.multisdk.api.sdk.Wandoujia;
import com.melteren.multisdk.api.sdk.Wanpu;
import com.melteren.multisdk.api.sdk.Yingyonghui;
import com.melteren.multisdk.api.sdk._360;
import com.melteren.multisdk.api.sdk._37Wan;
import com.melteren.multisdk.api.sdk._91;

public class SyviNex {

    public static final String SDKTYPE = "sdktype";
    public static final String TOKEN = "token";
    /**
     * Endpoint that inServer uses to report a player entering a server.
     */
    public static final String INSERVER = "http://api.gamesdk.example:9000/collect/game_login_collect.php";   //进服回调接口
    public static final String PAYINFO = "http://app.gamesdk.example:9000/sdk/order/create.php";
    public static final String UPDATEURL = "http://app.gamesdk.example/server/game_upgrade.php";              //版本更新地址
    /**
     * Endpoint that inGame uses.
     */
    public static final String INGAME = "http://app.gamesdk.example:9000/user/mobile_install.php";            //进入游戏回调接口
    public static final String VERIFYUSER = "http://app.gamesdk.example:9000/sdk/user/verify.php";            //统一sdk验证用户信息地址

    /**
     * Channel codes compared with InitBean.getUsesdk() in the constructor; 0 selects the default
     * implementation.
     */
    public static final int _5Gwan = 0;
    public static final int _91 = 1;
    public static final int UC = 2;
    public static final int MI = 3;
    public static final int JIFENG = 4;
    public static final int DCN = 5;
    public static final int DUOKU = 6;
    public static final int Oppo = 7;
    /**
     * _91DJ has no case of its own, so it takes the default branch.
     */
    public static final int _91DJ = 8;
    public static final int _360 = 9;
    public static final int WANDOUJIA = 10;
    public static final int _37WAN = 11;
    public static final int TENCENT = 12;
    public static final int VIVO = 13;
    public static final int MZW = 14;
    public static final int HUAWEI = 15;
    public static final int LENOVO = 16;
    public static final int YINGYONGHUI = 17;
    public static final int ANZHI = 18;
    public static final int MEIZU = 19;
    public static final int WANPU = 20;

    /**
     * Static so that the static sendLog can read the debug flag; each new SyviNex replaces it, so
     * the most recently constructed instance's config governs logging.
     */
    private static InitBean initBean;
    /**
     * Assigned once in the constructor; the forwarding methods dereference it directly.
     */
    private SDKInterface sdkapi;
    private Context context;
    AlertDialog.Builder builder;

    public SyviNex(final Context context, String appid, String appkey) {
        this.context = context;
        //multisdk sdk 所需参数设置
        SdkUtils.setAppId(context, appid);
        SdkUtils.setAppKey(context, appkey);
        // The channel id is always set to the fixed value 10000, before the config is read.
        SdkUtils.setChannelId(context, "10000");

        // If the config yields no bean, a default is built with usesdk 0 and the given id and key,
        // so the switch below always has a bean to read.
        initBean = InitBean.inflactBean(context, SdkUtils.getConfig(context, "multiconfig"), appid, appkey);
        if (initBean == null) {
            initBean = new InitBean();
            initBean.setUsesdk(0);
            initBean.setAppid(appid);
            initBean.setAppkey(appkey);
        }
        //判断要初始化哪个sdk
        switch (initBean.getUsesdk()) {
            case _5Gwan:
                sdkapi = new MelteRenSdk(context, initBean);
                break;
            case _91:
                sdkapi = new _91(context, initBean);
                // inGame runs after sdkapi is assigned; it reads only app values from SdkUtils and
                // the saved context.
                inGame();
                break;
            case UC:
                sdkapi = new UC(context, initBean);
                inGame();
                break;
            case MI:
                sdkapi = new Mi(context, initBean);
                inGame();
                break;
            case JIFENG:
                sdkapi = new Jifeng(context, initBean);
                inGame();
                break;
            case DCN:
                sdkapi = new Dcn(context, initBean);
                inGame();
                break;
            case DUOKU:
                sdkapi = new Duoku(context, initBean);
                inGame();
                break;
            case Oppo:
                sdkapi = new Oppo(context, initBean);
                inGame();
                break;
            case _360:
                sdkapi = new _360(context, initBean);
                inGame();
                break;
            case WANDOUJIA:
                sdkapi = new Wandoujia(context, initBean);
                inGame();
                break;
            case _37WAN:
                sdkapi = new _37Wan(context, initBean);
                inGame();
                break;
            case TENCENT:
                sdkapi = new TencentSDK(context, initBean);
                inGame();
                break;
            case VIVO:
                sdkapi = new Vivo(context, initBean);
                inGame();
                break;
            case MZW:
                sdkapi = new Muzhiwan(context, initBean);
                inGame();
                break;
            case HUAWEI:
                sdkapi = new Huawei(context, initBean);
                inGame();
                break;
            case LENOVO:
                sdkapi = new Lenovo(context, initBean);
                inGame();
                break;
            case YINGYONGHUI:
                sdkapi = new Yingyonghui(context, initBean);
                inGame();
                break;
            case ANZHI:
                sdkapi = new AnzhiSDK(context, initBean);
                inGame();
                break;
            case MEIZU:
                sdkapi = new Meizu(context, initBean);
                inGame();
                break;
            case WANPU:
                sdkapi = new Wanpu(context, initBean);
                inGame();
                break;
            default:
                // 没有自己sdk的渠道(如_91DJ)用平台自己的sdk
                sdkapi = new MelteRenSdk(context, initBean);
                break;
        }

    }

    /**
     * 启动游戏
     */
    private void inGame() {
        // Sends the app id, MAC address and ad key to INGAME, with an InServerHandler as the
        // handler. Exceptions from requestUrl here are not caught, so they reach the constructor.
        RequestParams params = new RequestParams();
        params.put("app_id", SdkUtils.getAppId(context));
        params.put("mac", SdkUtils.getMacAddress(context));
        params.put("ad_key", SdkUtils.getAdKey(context));
        ApiService.requestUrl(INGAME, params, new InServerHandler(SyviNex.this));

    }

    /**
     * 进服回调
     *
     * @param sid
     */
    private void inServer(String sid) {
        // Reports server entry with the app id, the stored username and the given id. Any
        // exception from the request is swallowed, so role submission continues.
        sendLog("调用进服接口..");

        RequestParams params = new RequestParams();
        params.put("app_id", SdkUtils.getAppId(context));
        params.put("username", SdkUtils.getUsername(context));
        params.put("sid", sid);

        try {
            ApiService.requestUrl(INSERVER, params, new InServerHandler(SyviNex.this));
        } catch (Exception e) {

        }
    }

    /**
     * Convenience overload that passes an empty product id to the five-argument pay. Both
     * overloads log, so one call writes two debug lines.
     */
    public void pay(int payjine, String payname, final String payinfo, ResultListener resultlistener) {
        sendLog("调用支付接口..");
        pay("", payjine, payname, payinfo, resultlistener);

    }

    public void changeAccount(Context context, ResultListener resultListener) {
        sendLog("调用游戏方主动切换账号");
        // Uses the context passed in, not the one saved at construction.
        sdkapi.changeAccount(context, resultListener);
    }

    public void login(ResultListener resultlistener) {
        sendLog("调用登录接口..");
        // Uses the construction-time context and passes null as the third argument.
        sdkapi.login(context, resultlistener, null);
    }

    public void logout(Context ctx, ResultListener resultlistener) {
        sendLog("调用退出登录接口..");
        // Wraps the caller's listener, together with ctx, in a LogoutResultListener before
        // forwarding.
        sdkapi.logout(ctx, new LogoutResultListener(SyviNex.this, resultlistener, ctx));
    }

    public void onResume() {
        sendLog("onResume~");
        sdkapi.onResume();
    }

    public void onStop() {
        sendLog("onStop~");
        sdkapi.onStop();
    }

    public void pay(String productid, int payjine, String productname, final String payinfo, ResultListener resultlistener) {
        sendLog("调用带产品名的支付接口..");
        // The argument order differs from this method's: the SDK receives productid, then payinfo,
        // then the amount and the name.
        sdkapi.pay(context, productid, payinfo, payjine, productname, resultlistener);

    }


    public void setCurrentContext(Context ctx) {
        sendLog("setCurrentContext...");
        // The default implementation gets the new context through updateContext. Channel code 10
        // gets it through a cast and setCurrentContext. For other channels this method only logs.
        if (sdkapi instanceof MelteRenSdk) {
            ((MelteRenSdk) sdkapi).updateContext(ctx);
        }
        // The cast relies on code 10 having built the matching class in the constructor.
        if (initBean.getUsesdk() == WANDOUJIA) {
            ((Wandoujia) sdkapi).setCurrentContext(ctx);
        }
    }

    public void setSwitchAccountListener(ResultListener resultListener) {
        sendLog("设置切换账号监听..");
        sdkapi.setSwitchAccountListener(resultListener);
    }

    public void submitRoleInfo(String uid, String roleid, String rolename, String vip, String zone, String guildname, String balance, String partyname) {
        sendLog("调用提交用户角色信息接口,带余额、帮会..");
        // The uid is sent as the sid parameter of the server-entry report, which runs before the
        // role data is forwarded.
        inServer(uid);
        sdkapi.submitRoleInfo(uid, roleid, rolename, vip, zone, guildname, balance, partyname);
    }

    public static void sendLog(String log) {
        // Logs under tag fgsdk only when a bean exists and its debug value is 1, so nothing is
        // logged before the first construction.
        if (initBean != null && initBean.getDebug() == 1) {
            Log.d("fgsdk", log);
        }
    }

}
