/*
 * Calls each AndroidLib function by name through a HostSession and checks its effect on the
 * simulated device: logging, dialogs, host lookup, the download queue, the device id, SMS and
 * foreground state. Dialog results come back as host events holding small XML documents, which
 * tests read with host.event. setUp gives every test a fresh device and session. shownAlert and
 * click pump the main looper so that posted dialog work has run before the assertions.
 */
package com.obsatix.ane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.EditText;

import com.talvodex.download.DownloadDbHelper;

import airhost.AirHostRun;
import airhost.HostSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The AndroidLib extension's functions, called as the AIR host calls them. */
@RunWith(RobolectricTestRunner.class)
public class AndroidLibExtensionTest {

	private HostSession host;

	@Before
	public void setUp() throws Exception {
		host = new HostSession(AirHostRun.startDevice("860000000000001"), "AndroidLib", false);
	}

	/**
	 * Runs queued main-thread work before fetching the newest alert, so an alert shown by a posted
	 * task is already there.
	 */
	private AlertDialog shownAlert() {
		HostSession.runLooper(50, 1000);
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private static void click(AlertDialog alert, int button) {
		alert.getButton(button).performClick();
		HostSession.runLooper(50, 1000);
	}

	@Test
	public void logWritesAtTheNamedLevelAndNothingForAnUnknownOne() throws Exception {
		host.call("AndroidLibLog", "warn", "gameTag", "hello");
		// An unknown level name writes nothing, so gameTag holds only the warn entry.
		host.call("AndroidLibLog", "loud", "gameTag", "ignored");
		assertEquals(1, ShadowLog.getLogsForTag("gameTag").size());
		assertEquals(Log.WARN, ShadowLog.getLogsForTag("gameTag").get(0).type);
		assertEquals("hello", ShadowLog.getLogsForTag("gameTag").get(0).msg);
	}

	@Test
	public void alertReportsYesAndNo() throws Exception {
		// true asks for two buttons, and the positive button reports yes in close_alert.
		host.call("AndroidLibAlert", "title", "sure?", true);
		click(shownAlert(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(host.event("close_alert").contains("<result>yes</result>"));

		// The extra arguments set the button labels, and the fifth becomes the negative button's
		// text.
		host.call("AndroidLibAlert", "title", "sure?", true, "OK", "Back");
		AlertDialog alert = shownAlert();
		assertEquals("Back", alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		click(alert, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(host.event("close_alert").contains("<result>no</result>"));
		assertFalse(alert.isShowing());
	}

	@Test
	public void oneButtonAlertHasOnlyYes() throws Exception {
		host.call("AndroidLibAlert", "title", "done", false);
		AlertDialog alert = shownAlert();
		// With false, the negative button stays in the layout but is GONE, and the event payload
		// is exactly the yes document.
		assertEquals(android.view.View.GONE, alert.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		click(alert, DialogInterface.BUTTON_POSITIVE);
		assertEquals("<?xml version='1.0' encoding='utf-8' ?><root><result>yes</result></root>",
				host.event("close_alert"));
	}

	@Test
	public void waitingShowsThenClosesOneDialog() throws Exception {
		// A second wait call replaces the first dialog instead of stacking on it. A call with true
		// then closes the current one whatever its texts.
		host.call("AndroidLibWaiting", "wait", "loading", false);
		Dialog first = ShadowDialog.getLatestDialog();
		host.call("AndroidLibWaiting", "wait", "still loading", false);
		Dialog second = ShadowDialog.getLatestDialog();
		assertFalse(first.isShowing());
		assertTrue(second.isShowing());
		host.call("AndroidLibWaiting", "", "", true);
		assertFalse(second.isShowing());
	}

	@Test
	public void getHostIpResolvesOrGivesNull() throws Exception {
		// A name in the reserved .invalid domain cannot resolve, so the call returns null instead
		// of an address.
		assertEquals("127.0.0.1", host.call("AndroidLibGetHostIP", "localhost").getAsString());
		assertNull(host.call("AndroidLibGetHostIP", "no-such-host.invalid"));
	}

	@Test
	public void updateManagerEnqueuesTheApkAndRecordsIt() throws Exception {
		String url = "http://app.gamesdk.example:9000/download/game_4.3.0.apk";
		// One call enqueues one DownloadManager request and writes a row keyed by url. The row
		// holds the file name from the last path segment and the download id. That id, read back,
		// finds a request with the same URI.
		host.call("AndroidLibUpdateManager", url);
		DownloadManager manager = (DownloadManager) host.activity.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(manager).getRequestCount());
		Cursor row = DownloadDbHelper.getInstance(host.activity, DownloadDbHelper.dbName).getReadableDatabase()
				.query(DownloadDbHelper.tableName, new String[] { "url", "filename", "id" }, "url = ?", new String[] { url },
						null, null, null);
		assertTrue(row.moveToFirst());
		assertEquals(url, row.getString(0));
		assertEquals("game_4.3.0.apk", row.getString(1));
		assertEquals(url, shadowOf(shadowOf(manager).getRequest(Long.parseLong(row.getString(2)))).getUri().toString());
		row.close();
	}

	@Test
	public void imeiGivesTheDeviceIdOrEmpty() throws Exception {
		assertEquals("860000000000001", host.call("AndroidLibImei").getAsString());
		TelephonyManager telephony = (TelephonyManager) host.activity.getSystemService(Context.TELEPHONY_SERVICE);
		// A null device id comes back as an empty string.
		shadowOf(telephony).setDeviceId(null);
		assertEquals("", host.call("AndroidLibImei").getAsString());
	}

	@Test
	public void editTextReportsTheTypedTextOrClose() throws Exception {
		host.call("AndroidLibEditText", "name?", "Cancel", "Send");
		AlertDialog alert = shownAlert();
		((EditText) shadowOf(alert).getView()).setText("a<b");
		click(alert, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(host.event("yes_alert").contains("<talk>a&lt;b</talk>"));

		host.call("AndroidLibEditText", "name?", "Cancel", "Send");
		click(shownAlert(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(host.event("close_alert").contains("<result>no</result>"));
	}

	@Test
	public void smsHandsNumberAndTextToSmsManager() throws Exception {
		// Sends through the default SmsManager, then confirms with a toast.
		host.call("AndroidLibSms", "10086", "hello");
		ShadowSmsManager.TextSmsParams sent = shadowOf(android.telephony.SmsManager.getDefault())
				.getLastSentTextMessageParams();
		assertEquals("10086", sent.getDestinationAddress());
		assertEquals("hello", sent.getText());
		assertEquals("短信已发送，请等待消息。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void isOnForeAnswersTrueOrFalse() throws Exception {
		// The device's default process list puts the app in the foreground. Swapping in one
		// background-importance entry for the same package flips the answer to false.
		assertEquals("true", host.call("AndroidLibIsOnFore").getAsString());
		ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(
				host.activity.getPackageName(), 1, null);
		background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		ActivityManager manager = (ActivityManager) host.activity.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(manager).setProcesses(Collections.singletonList(background));
		assertEquals("false", host.call("AndroidLibIsOnFore").getAsString());
	}
}
