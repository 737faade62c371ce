/*
 * The AIR host stand-in's run under Robolectric (see AirHost): the platform server stand-in in
 * this JVM (the code's own URLs reach it through the HTTP proxy settings), the device's part
 * (with the secure-pay service stand-in installed and bindable, and the AIR app's assets),
 * then the runtime's part for the calls given on the command line.
 */
package airhost;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.adobe.fre.FREObject;
import com.talvodex.kefu.HomeDialog;

import platform.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AirHostRun {

	/**
	 * The device: its id, mounted storage, the AIR app as the running task, and the permissions the AIR app's manifest asks for, granted.
	 * assets: files the AIR app packages, each NAME=TEXT, served to all of its contexts.
	 */
	public static Activity startDevice(String deviceId, String... assets) {
		HostSession.stopServices();
		Application app = RuntimeEnvironment.getApplication();
		if (assets.length > 0)
			app.getAssets().addAssetPath(assetsApk(assets));
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.SEND_SMS, Manifest.permission.INTERNET);
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId(deviceId);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		setSecurePay(new SecurePayStandIn());
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = activity.getComponentName();
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		return activity;
	}

	/** A package that holds just these assets (NAME=TEXT each), as a file. */
	private static String assetsApk(String... assets) {
		try {
			File apk = File.createTempFile("assets", ".apk");
			apk.deleteOnExit();
			ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
			for (String asset : assets) {
				zip.putNextEntry(new ZipEntry("assets/" + asset.substring(0, asset.indexOf('='))));
				zip.write(asset.substring(asset.indexOf('=') + 1).getBytes("UTF-8"));
			}
			zip.close();
			return apk.getPath();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The secure-pay service: installed and bound to this binder, or (null) not installed and not bindable. */
	public static void setSecurePay(IBinder binder) {
		Application app = RuntimeEnvironment.getApplication();
		String pkg = "com.alipay.android.app";
		if (binder == null) {
			shadowOf(app.getPackageManager()).deletePackage(pkg);
			shadowOf(app).declareActionUnbindable(pkg + ".IAlixPay");
			return;
		}
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		shadowOf(app.getPackageManager()).installPackage(info);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(pkg + ".IAlixPay").setPackage(pkg),
				new ComponentName(pkg, SecurePayStandIn.class.getName()), binder);
	}

	@Test
	public void run() throws Exception {
		PlatformServer.start();
		Activity activity = startDevice(AirHost.deviceId(), AirHost.assets());
		HostSession session = new HostSession(activity, AirHost.extension(), true);
		String function = null;
		List<Object> args = new ArrayList<Object>();
		for (String word : AirHost.words()) {
			if (session.functions.containsKey(word)) {
				if (function != null)
					call(session, function, args);
				function = word;
				args.clear();
			} else if (function == null) {
				throw new IllegalArgumentException("no function " + word);
			} else {
				args.add(AirHost.value(word));
			}
		}
		call(session, function, args);
		HostSession.runLooper(1500, 20000);
	}

	private static void call(HostSession session, String function, List<Object> args) throws Exception {
		FREObject result = session.call(function, args.toArray());
		HostSession.runLooper(300, 5000);
		System.out.println(function + " returned " + (result == null ? "null" : result.toString()));
		String player = System.getProperty("airhost.player");
		if (player != null && ShadowDialog.getLatestDialog() instanceof HomeDialog && ShadowDialog.getLatestDialog().isShowing()) {
			logInAtTheCenter(player.substring(0, player.indexOf(':')), player.substring(player.indexOf(':') + 1));
			System.out.println("the player logs in as " + player.substring(0, player.indexOf(':')));
			HostSession.runLooper(300, 5000);
		}
	}

	/** The player types an account into the platform's account center once it shows, and taps login. */
	public static void logInAtTheCenter(String username, String password) {
		if (!HostSession.runUntil(() -> ShadowDialog.getLatestDialog() instanceof HomeDialog
				&& ShadowDialog.getLatestDialog().isShowing(), 5000))
			throw new IllegalStateException("no account center");
		final View center = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		HostSession.runUntil(() -> center.findViewById(id(center, "loginName")) != null, 5000);
		((TextView) center.findViewById(id(center, "loginName"))).setText(username);
		((TextView) center.findViewById(id(center, "loginPW"))).setText(password);
		center.findViewById(id(center, "toLogin")).performClick();
	}

	private static int id(View view, String name) {
		return view.getResources().getIdentifier(name, "id", view.getContext().getPackageName());
	}
}
