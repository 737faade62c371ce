/*
 * Feeds a login bundle straight into LoginCallback.onFinish, with a MelteRenSdk built from an app
 * id and key, and checks the outcome of the server-side token verify. The local platform server
 * refuses this token. So the listener must get a failure coded 203, exactly one verify request
 * must reach the server, and SdkUtils must still report an empty token afterwards.
 */
package com.melteren.multisdk.api.melteren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.ResultListener;
import com.melteren.multisdk.api.SdkUtils;

import airhost.AirHostRun;
import airhost.HostSession;
import platform.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The platform login's server verify: a refused token is a failure and nothing is saved. */
@RunWith(RobolectricTestRunner.class)
public class LoginVerifyTest {

	@Test
	public void aRefusedVerifyFailsAndSavesNoToken() {
		PlatformServer server = PlatformServer.start();
		Activity activity = AirHostRun.startDevice("860000000000001");
		SdkUtils.setAppId(activity, "1001");
		InitBean bean = new InitBean();
		bean.setAppid("1001");
		bean.setAppkey("k1001secret");
		// One-slot holder written by the listener. It records success as "verified" and failure as
		// the code followed by the message, so a single startsWith check covers both cases.
		final String[] outcome = new String[1];
		ResultListener listener = new ResultListener() {
			@Override
			public void onSuccess(Bundle bundle) {
				outcome[0] = "verified";
			}

			@Override
			public void onFailture(int code, String msg) {
				outcome[0] = code + " " + msg;
			}
		};
		Bundle login = new Bundle();
		login.putString("token", "0123456789abcdef0123456789abcdef");
		login.putString("userid", "10001");
		login.putString("username", "player1");
		new LoginCallback(new MelteRenSdk(activity, bean), activity, listener).onFinish(login);
		assertTrue(HostSession.runUntil(() -> outcome[0] != null, 5000));
		assertTrue(outcome[0], outcome[0].startsWith("203 "));
		assertEquals(1, server.requests("/sdk/user/verify.php").size());
		assertEquals("", SdkUtils.getToken(activity));
		server.stop();
	}
}
