package com.melteren.multisdk.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.cyberio.ResourceHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/** The multisdk's own settings (app id and key, channel), the player's token and username, and device details. */
public class SdkUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("multisdk", Context.MODE_PRIVATE);
    }

    private static void save(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    private static String get(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setAppId(Context context, String appId) {
        save(context, "app_id", appId);
    }

    public static String getAppId(Context context) {
        return get(context, "app_id");
    }

    public static void setAppKey(Context context, String appKey) {
        save(context, "app_key", appKey);
    }

    public static String getAppKey(Context context) {
        return get(context, "app_key");
    }

    public static void setChannelId(Context context, String channelId) {
        save(context, "channel_id", channelId);
    }

    public static String getChannelId(Context context) {
        return get(context, "channel_id");
    }

    /** The promotion channel reported to the platform: the channel id. */
    public static String getAdKey(Context context) {
        return getChannelId(context);
    }

    /** The logged-in player's token and username stand in the platform's store (ResourceHelper). */
    public static void saveToken(Context context, String token) {
        ResourceHelper.saveToken(context, token);
    }

    public static String getToken(Context context) {
        String token = ResourceHelper.getToken(context);
        return token == null ? "" : token;
    }

    public static void saveUsername(Context context, String username) {
        ResourceHelper.saveUsername(context, username);
    }

    public static String getUsername(Context context) {
        return ResourceHelper.getSavedUsername(context);
    }

    /** The key orders are signed with: the app key. */
    public static String getSignKey(Context context) {
        return getAppKey(context);
    }

    /** The text of the asset file of that name, or null when there is none. */
    public static String getConfig(Context context, String name) {
        try {
            InputStream in = context.getAssets().open(name);
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1)
                text.write(buffer, 0, len);
            in.close();
            return text.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /** The Wi-Fi MAC address, or "" when it cannot be read. */
    public static String getMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /** The device id, or "" when there is none or no permission to read it. */
    public static String getDeviceId(Context context) {
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = telephony.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /** MD5 of the text's UTF-8 bytes as lowercase hex. */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest)
                hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
