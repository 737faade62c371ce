package com.syvinex.pay.alipay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import airhost.AirHostRun;
import airhost.HostSession;
import airhost.SecurePayStandIn;
import platform.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

/** Secure pay: plugin detect/update/install and pay, against the device's service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AlipayTest {

	private PlatformServer server;
	private Activity activity;

	@Before
	public void setUp() {
		server = PlatformServer.start();
		activity = AirHostRun.startDevice("860000000000001");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Service missing: detect, ask for the update, download it, and show the install dialog. */
	private AlertDialog installDialog() throws Exception {
		AirHostRun.setSecurePay(null);
		assertFalse(new MobileSecurePayHelper(activity).detectMobile_sp());
		// Waits until the latest alert is no longer the progress dialog, so the download has
		// finished and the install prompt has replaced it.
		assertTrue(HostSession.runUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog), 10000));
		// An absent service reports version 0 to the update check.
		assertEquals("0", server.requests("/sdk/alipay/update.php").get(0).get("version"));
		File apk = new File(activity.getCacheDir(), "temp.apk");
		// The downloaded file must match the plugin resource byte for byte.
		assertArrayEquals(Files.readAllBytes(Paths.get(PlatformServer.class.getResource("alipay_plugin.apk").toURI())),
				Files.readAllBytes(apk.toPath()));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void missingServiceDownloadsThePluginAndInstallStartsIt() throws Exception {
		installDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		HostSession.runLooper(50, 1000);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// Install opens the cached APK through a file URI with the package-archive MIME type.
		assertEquals("file://" + new File(activity.getCacheDir(), "temp.apk").getAbsolutePath(), install.getData().toString());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void ignoreClosesTheInstallDialog() throws Exception {
		AlertDialog dialog = installDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		HostSession.runLooper(50, 1000);
		assertFalse(dialog.isShowing());
		// Ignore only closes the dialog and starts no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void installedServiceNeedsNothing() {
		assertTrue(new MobileSecurePayHelper(activity).detectMobile_sp());
		assertTrue(server.requests("/sdk/alipay/update.php").isEmpty());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** Pays through the payer and returns what the handler received. */
	private String pay(MobileSecurePayer payer) {
		// Only messages with what = 7, the code passed to pay, are captured. pay must return true,
		// which means it accepted the order.
		final AtomicReference<Object> result = new AtomicReference<Object>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 7)
					result.set(msg.obj);
			}
		};
		assertTrue(payer.pay("out_trade_no=\"1001\"&total_fee=\"6\"", handler, 7, activity));
		assertTrue(HostSession.runUntil(() -> result.get() != null, 10000));
		return (String) result.get();
	}

	@Test
	public void payIsUnpaidByDefaultAndUnbindsTheService() {
		MobileSecurePayer payer = new MobileSecurePayer();
		assertTrue(pay(payer).contains("resultStatus={6001}"));
		// After the answer the paying flag clears, and the service connection has been unbound.
		assertFalse(payer.mbPaying);
		assertTrue(shadowOf(activity.getApplication()).getUnboundServiceConnections().contains(payer.mAlixPayConnection));
	}

	@Test
	public void payIsPaidWhenTheServiceSaysSo() {
		AirHostRun.setSecurePay(new SecurePayStandIn() {
			@Override
			protected String answer(String orderInfo) {
				return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
			}
		});
		assertTrue(pay(new MobileSecurePayer()).contains("resultStatus={9000}"));
	}

	@Test
	public void payWhileOneRunsIsRefused() {
		final MobileSecurePayer payer = new MobileSecurePayer();
		Handler handler = new Handler(Looper.getMainLooper());
		assertTrue(payer.pay("out_trade_no=\"1001\"", handler, 7, activity));
		// A second pay while the first is still running returns false. The test then waits for the
		// first to finish.
		assertFalse(payer.pay("out_trade_no=\"1002\"", handler, 7, activity));
		assertTrue(HostSession.runUntil(() -> !payer.mbPaying, 10000));
	}
}
