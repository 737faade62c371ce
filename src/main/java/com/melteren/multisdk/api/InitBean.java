package com.melteren.multisdk.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** Which SDK to start (usesdk: 0 = the platform's own, 1..20 = a channel's) and with what. */
public class InitBean {

    private int usesdk;
    private String appid;
    private String appkey;
    private int debug;

    /** The bean of a config such as {"usesdk":3,"debug":1}, or null when there is none or it is broken. */
    public static InitBean inflactBean(Context context, String config, String appid, String appkey) {
        if (config == null)
            return null;
        try {
            JSONObject json = new JSONObject(config);
            InitBean bean = new InitBean();
            bean.setUsesdk(json.optInt("usesdk"));
            bean.setDebug(json.optInt("debug"));
            bean.setAppid(appid);
            bean.setAppkey(appkey);
            return bean;
        } catch (JSONException e) {
            return null;
        }
    }

    public int getUsesdk() {
        return usesdk;
    }

    public void setUsesdk(int usesdk) {
        this.usesdk = usesdk;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public int getDebug() {
        return debug;
    }

    public void setDebug(int debug) {
        this.debug = debug;
    }
}
