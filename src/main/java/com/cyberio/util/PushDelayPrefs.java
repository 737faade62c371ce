/*
 * Keeps a push delay in private preferences: setPushDelay takes hours and stores milliseconds, and
 * getPushDelay returns milliseconds, defaulting to three hours.
 */
package com.cyberio.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PushDelayPrefs {

	public static long getPushDelay(Context context) {

		SharedPreferences sp = context.getSharedPreferences("push_delay", Context.MODE_PRIVATE);
		return sp.getLong("delay", 3 * 60 * 60 * 1000); // 默认3小时

	}

	public static void setPushDelay(Context context, int value) {

		SharedPreferences sp = context.getSharedPreferences("push_delay", Context.MODE_PRIVATE);

		// Zero leaves the stored delay unchanged, while 2 saves 7,200,000 ms.
		if (value != 0) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putLong("delay", value * 60 * 60 * 1000);
			editor.commit();
		}

	}

}
