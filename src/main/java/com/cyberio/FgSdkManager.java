package com.cyberio;

import android.content.Context;

/**
 * 平台sdk的全局状态
 */
public class FgSdkManager {

	/** The game's Activity, set by _5Gwan. */
	public static Context context;

	/** A login was started from the float window: the account center shows the login form only. */
	public static boolean dialogBusy = false;

	/** The account center is showing, so the float window hides. */
	public static boolean dialogShowing = false;

	/** The switch-account listener (_5Gwan.setSwitchAccountListener). */
	public static FgResultListener resultListener;
}
