/*
 * The AIR host stand-in's run under Robolectric (see AirHost): the platform server stand-in in
 * this JVM (the code's own URLs reach it through the HTTP proxy settings), the device's part,
 * then the runtime's part for the calls given on the command line.
 */
package airhost;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.adobe.fre.FREObject;

import platform.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AirHostRun {

	/** The device: its id, mounted storage and the permissions the AIR app's manifest asks for, granted. */
	public static Activity startDevice(String deviceId) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.SEND_SMS, Manifest.permission.INTERNET);
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId(deviceId);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void run() throws Exception {
		PlatformServer.start();
		Activity activity = startDevice(AirHost.deviceId());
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
	}
}
