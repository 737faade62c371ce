/*
 * A started service that runs BbsCheckTask on a Timer every 500 ms, first run immediately, and
 * hands the task this service. The package-visible checks below report whether the launcher, this
 * app's process, this app's task or the FGwebview screen is in front. onDestroy cancels the timer
 * and removes the bbs float view.
 */
package com.talvodex.kefu.widget;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.cyberio.FGwebview;

import java.util.List;
import java.util.Timer;

/**
 * 登录后运行: 定时检查是否显示论坛悬浮窗
 */
public class FloatWindowService extends Service {

	Handler handler = new Handler();
	private Timer timer;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service cannot be bound; it runs through start requests.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Repeated onStartCommand calls reuse the running timer instead of stacking extra ones.
		if (timer == null) {
			timer = new Timer();
			timer.scheduleAtFixedRate(new BbsCheckTask(this), 0, 500);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		FloatWindowManager.removeBbsView(getApplicationContext());
	}

	private ComponentName topActivity() {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
		// getRunningTasks(1) asks for the front task only. A null or empty list yields null, which
		// each check below treats as not in front.
		return tasks == null || tasks.isEmpty() ? null : tasks.get(0).topActivity;
	}

	/** 桌面在前台 */
	boolean isHome() {
		ComponentName top = topActivity();
		if (top == null)
			return false;
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		// True when the front task's package has an activity answering MAIN with CATEGORY_HOME,
		// meaning the front app is a home screen.
		return home.setPackage(top.getPackageName()).resolveActivity(getPackageManager()) != null;
	}

	/** 本应用的进程在前台 */
	boolean isAppInForeground() {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		if (processes == null)
			return false;
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			// Matches only a process whose name equals the package name, which is the app's
			// default process.
			if (process.processName.equals(getPackageName())
					&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
				return true;
		}
		return false;
	}

	/** 前台任务是本应用 */
	boolean isAppOnTop() {
		ComponentName top = topActivity();
		return top != null && top.getPackageName().equals(getPackageName());
	}

	/** 正在显示sdk自己的网页界面 */
	boolean isWebScreenShowing() {
		ComponentName top = topActivity();
		return top != null && top.getClassName().equals(FGwebview.class.getName());
	}
}
