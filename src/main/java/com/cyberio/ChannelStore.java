/*
 * Stores and reads one channel code under the key channel_id in the private fg_channel preferences
 * file.
 */
package com.cyberio;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存渠道code
 */
public class ChannelStore {

	private static final String PREFS = "fg_channel";

	public static void saveChannelCode(Context context, String code) {
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// commit writes synchronously, so a read right after this sees the new code.
		sp.edit().putString("channel_id", code).commit();
	}

	public static String getChannelId(Context context) {
		// Gives "10000" until saveChannelCode has stored a code.
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("channel_id", "10000");
	}
}
