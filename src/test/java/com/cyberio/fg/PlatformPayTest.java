/*
 * Drives the platform SDK's pay call on a simulated device against a local platform server. It
 * checks the loading dialog, the listener outcome and the plugin prompt for each kind of
 * secure-pay answer. setUp starts a fresh server and device and builds the SDK with an app id and
 * key, and tearDown stops the server, so no test sees another's requests. Every test reads its
 * result from the shared listener, which stores one prefixed string in outcome.
 */
package com.cyberio.fg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.cyberio.FgResultListener;
import com.cyberio.PayLoadingDialog;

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
import org.robolectric.shadows.ShadowDialog;

/** The platform SDK's pay through the secure-pay service. */
@RunWith(RobolectricTestRunner.class)
public class PlatformPayTest {

	private PlatformServer server;
	private _5Gwan sdk;
	/**
	 * One-slot holder that the anonymous listener can write to from its callbacks. It stays null
	 * until the SDK reports, and pay() polls for that.
	 */
	private final String[] outcome = new String[1];
	private final FgResultListener listener = new FgResultListener() {
		@Override
		public void onFinish(Bundle data) {
			// The paid or failed prefix lets each test tell the two callbacks apart with a single
			// startsWith or equals check.
			outcome[0] = "paid " + data.getString("result");
		}

		@Override
		public void onFailture(int errcode, String message) {
			outcome[0] = "failed " + message;
		}
	};

	@Before
	public void setUp() {
		server = PlatformServer.start();
		Activity activity = AirHostRun.startDevice("860000000000001");
		sdk = new _5Gwan(activity, "1001", "k1001secret");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Asserts that the loading dialog is the latest dialog right after pay is called. It then
	 * pumps the session for up to 5000 ms until the listener has written an outcome, and returns
	 * the dialog so callers can check that it closed.
	 */
	private Dialog pay() {
		sdk.pay(600, "ORDER1", "s1", listener);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof PayLoadingDialog);
		assertTrue(HostSession.runUntil(() -> outcome[0] != null, 5000));
		return loading;
	}

	@Test
	public void unpaidAnswerFailsAndClosesTheLoadingDialog() {
		Dialog loading = pay();
		assertTrue(outcome[0], outcome[0].startsWith("failed resultStatus={6001}"));
		assertFalse(loading.isShowing());
	}

	@Test
	public void paidAnswerFinishes() {
		AirHostRun.setSecurePay(new SecurePayStandIn() {
			@Override
			protected String answer(String orderInfo) {
				return "resultStatus={9000};memo={};result={" + orderInfo + "}";
			}
		});
		Dialog loading = pay();
		// The echoed result shows the order string the SDK built from the pay arguments:
		// out_trade_no from ORDER1, subject from s1 and total_fee from 600.
		assertEquals("paid resultStatus={9000};memo={};result={out_trade_no=\"ORDER1\"&subject=\"s1\"&total_fee=\"600\"}", outcome[0]);
		assertFalse(loading.isShowing());
	}

	@Test
	public void missingServiceFailsAndOffersThePlugin() {
		AirHostRun.setSecurePay(null);
		sdk.pay(600, "ORDER1", "s1", listener);
		// Checked right after pay returns, without pumping the looper, so the failure must be
		// reported synchronously when the service is absent.
		assertTrue(outcome[0].startsWith("failed"));
		assertTrue(HostSession.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog), 5000));
		// Exactly one update check reaches the server from the plugin prompt.
		assertEquals(1, server.requests("/sdk/alipay/update.php").size());
	}
}
