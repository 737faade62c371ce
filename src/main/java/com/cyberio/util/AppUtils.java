/*
 * Static Android helpers. The channel code is read from a bundled asset and stored through
 * ChannelStore, and the channel id is read back from it. The other methods query the
 * PackageManager or ActivityManager to check for an installed package or a running service, or to
 * start a package's launcher activity.
 */
package com.cyberio.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;

import com.cyberio.ChannelStore;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;

/**
 * 小工具类
 * 
 */
public class AppUtils {

	@SuppressLint("SimpleDateFormat")
	private static final SimpleDateFormat fmt = new SimpleDateFormat(
			"yyyy-MM-dd");

	/**
	 * 从文件中读取配置,获取渠道code
	 * 
	 * @param context
	 * @return
	 */
	public static String loadChannelCode(Context context) {
		// This default is used when the asset is missing, empty or unreadable.
		String code = "10000";
		try {
			InputStreamReader inputReader = new InputStreamReader(context
					.getResources().getAssets().open("fg.dat"));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			// Only the first line is read. On an empty asset readLine returns null, and the
			// exception from trim falls into the catch below, which gives the default.
			line = bufReader.readLine();
			bufReader.close();
			if (line.trim().equals("")) {
				code = "10000";
			} else {
				code = line.trim();
			}
		} catch (Exception e) {
			code = "10000";
		}

		// The resolved code, default included, is saved on every call.
		ChannelStore.saveChannelCode(
				context, code);

		return code;
	}

	/**
	 * 判断包是否安装
	 * 
	 * @param context
	 * @param pkg
	 * @return
	 */

	public static boolean isPackageInstalled(Context context, String pkg) {

		PackageInfo pi = null;
		try {
			// Flags 0 only asks whether the package exists, and NameNotFoundException means it is
			// not installed.
			pi = context.getPackageManager().getPackageInfo(pkg, 0);
		} catch (NameNotFoundException e) {
			pi = null;

		}

		return (pi != null);

	}

	/**
	 * 读取产生的渠道id
	 * 
	 * @param context
	 * @return
	 */
	public static String getChannelId(Context context) {
		return ChannelStore
				.getChannelId(context);
	}

	/**
	 * 检查服务是否存在
	 * 
	 * @param service
	 * @param mContext
	 * @return
	 */
	public static boolean isServiceRunning(Context mContext, String service) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(45);
		for (int i = 0; i < serviceList.size(); i++) {
			// service must be the fully qualified class name of the service.
			if (serviceList.get(i).service.getClassName().toString()
					.equals(service)) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	// 根据包名启动应用
	public static void launchApp(Context mContext, String packageName) {

		PackageInfo pi = null;
		try {
			pi = mContext.getPackageManager().getPackageInfo(packageName, 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		// For an uninstalled package this returns without doing anything, after the stack trace
		// above is printed.
		if (pi == null) {
			return;
		}
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resolveIntent.setPackage(pi.packageName);

		@SuppressWarnings("deprecation")
		List<ResolveInfo> apps = mContext.getPackageManager()
				.queryIntentActivities(resolveIntent, 0);

		Iterator<ResolveInfo> appIterator = apps.iterator();
		// Only the first launcher activity found is started, and a package with none is left
		// alone.
		ResolveInfo ri = appIterator.hasNext() ? appIterator.next() : null;
		if (ri != null) {
			String packageName2 = ri.activityInfo.packageName;
			String className = ri.activityInfo.name;

			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);

			ComponentName cn = new ComponentName(packageName2, className);

			intent.setComponent(cn);
			// NEW_TASK lets the start succeed from a non-Activity context.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
			return;

		}

		return;

	}
}
