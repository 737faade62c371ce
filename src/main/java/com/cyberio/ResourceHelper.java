/*
 * Looks up resource ids by name. It also keeps the platform SDK's settings, as strings and one
 * boolean, in the private fg_sdk preferences file. Every string save goes through save and commits
 * synchronously, and each getter reads the same file with its own default. The ad key is read from
 * ChannelStore's separate file instead.
 */
package com.cyberio;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按名称查找资源; 平台sdk的本地配置(应用id、加密的key、token、账号、密码、论坛地址、引导页)
 */
public class ResourceHelper {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("fg_sdk", Context.MODE_PRIVATE);
	}

	private static void save(Context context, String key, String value) {
		// commit blocks until the value is written, so a getter called right after sees it.
		prefs(context).edit().putString(key, value).commit();
	}

	public static int getResourceId(String name, String type, String packageName, Context context) {
		// getIdentifier returns 0 when the package has no resource of that name and type.
		return context.getResources().getIdentifier(name, type, packageName);
	}

	public static void saveAppId(Context context, String appId) {
		save(context, "app_id", appId);
	}

	public static String getAppId(Context context) {
		// Defaults differ: app id and username give "" when unset, while the key, token, password
		// and forum url give null.
		return prefs(context).getString("app_id", "");
	}

	/** The app key, stored zip-encoded (ZipCodec) by the caller. */
	public static void saveEncodedKey(Context context, String encodedKey) {
		save(context, "app_key", encodedKey);
	}

	public static String getEncodedKey(Context context) {
		return prefs(context).getString("app_key", null);
	}

	public static void saveToken(Context context, String token) {
		save(context, "token", token);
	}

	public static String getToken(Context context) {
		return prefs(context).getString("token", null);
	}

	public static void saveUsername(Context context, String username) {
		save(context, "username", username);
	}

	public static String getSavedUsername(Context context) {
		return prefs(context).getString("username", "");
	}

	/** The password, stored zip-encoded (ZipCodec) by the caller. */
	public static void savePassword(Context context, String encodedPassword) {
		save(context, "password", encodedPassword);
	}

	public static String getSavedPassword(Context context) {
		return prefs(context).getString("password", null);
	}

	public static void saveBbsUrl(Context context, String url) {
		save(context, "bbs", url);
	}

	public static String getForumUrl(Context context) {
		return prefs(context).getString("bbs", null);
	}

	public static boolean isGuideVisible(Context context) {
		// The guide counts as visible until setGuideVisible(false) has been stored.
		return prefs(context).getBoolean("guide", true);
	}

	public static void setGuideVisible(Context context, boolean visible) {
		prefs(context).edit().putBoolean("guide", visible).commit();
	}

	/** 推广渠道, 即AppUtils读取的渠道code */
	public static String getAdKey(Context context) {
		// Reads fg_channel through ChannelStore, so an unset channel yields "10000" and nothing
		// from fg_sdk.
		return ChannelStore.getChannelId(context);
	}
}
