/*
 * Tests the float window a logged-in player gets, driven through FloatWindowManager's static state
 * and FloatWindowService. setUp builds a fresh server, device and SDK, and registers a
 * switch-account listener; tearDown logs out and pumps the looper before stopping the server, so
 * the window service can wind down. Each listener from listener stores its callback data in
 * switched or user, depending on its flag. loginPlayer1 logs in at the center and waits for both
 * the callback and the window; find looks inside the static floatView, so it works only once the
 * window exists.
 */
package com.talvodex.kefu.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.cyberio.FGwebview;
import com.cyberio.FgResultListener;
import com.cyberio.FgSdkManager;
import com.cyberio.ResourceHelper;
import com.cyberio.fg._5Gwan;

import airhost.AirHostRun;
import airhost.HostSession;
import platform.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

/** The float window a logged-in player gets. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {

	private PlatformServer server;
	private Activity activity;
	private _5Gwan sdk;
	private Bundle user;
	private Bundle switched;

	private FgResultListener listener(final boolean switchListener) {
		return new FgResultListener() {
			@Override
			public void onFinish(Bundle data) {
				if (switchListener)
					switched = data;
				else
					user = data;
			}

			@Override
			public void onFailture(int errcode, String message) {
			}
		};
	}

	@Before
	public void setUp() {
		server = PlatformServer.start();
		activity = AirHostRun.startDevice("860000000000001");
		sdk = new _5Gwan(activity, "1001", "k1001secret");
		// Registered before any login so account changes made from the window reach switched
		// rather than user.
		sdk.setSwitchAccountListener(listener(true));
	}

	@After
	public void tearDown() {
		sdk.logout();
		HostSession.runLooper(50, 300);
		server.stop();
	}

	private View find(String name) {
		// floatView is static, so this reads whichever window FloatWindowManager created last.
		return FloatWindowManager.floatView.findViewById(ResourceHelper.getResourceId(name, "id", activity.getPackageName(), activity));
	}

	private void loginPlayer1() {
		sdk.login(listener(false));
		AirHostRun.logInAtTheCenter("player1", "pass123");
		assertTrue(HostSession.runUntil(() -> user != null, 5000));
		assertTrue(HostSession.runUntil(FloatWindowManager::isWindowShowing, 5000));
	}

	private static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void shownAfterLoginOnlyWhileItsConditionsHoldAndGoneAtLogout() {
		// With an empty token, a started service shows no window.
		ResourceHelper.saveToken(activity, "");
		activity.startService(new Intent(activity, FloatWindowService.class));
		HostSession.runLooper(50, 1200);
		assertFalse(FloatWindowManager.isWindowShowing());

		loginPlayer1();
		// While the SDK reports a dialog as showing, the window is hidden, and it returns once the
		// flag is cleared.
		FgSdkManager.dialogShowing = true;
		assertTrue(HostSession.runUntil(() -> !FloatWindowManager.isWindowShowing(), 3000));
		FgSdkManager.dialogShowing = false;
		assertTrue(HostSession.runUntil(FloatWindowManager::isWindowShowing, 3000));

		// Logout stops the service, removes the window and clears the saved token.
		sdk.logout();
		assertTrue(HostSession.runUntil(() -> !HostSession.isRunning(FloatWindowService.class), 3000));
		assertFalse(FloatWindowManager.isWindowShowing());
		assertEquals("", ResourceHelper.getToken(activity));
	}

	@Test
	public void aWindowTheSystemRefusesIsNotShowingAndTheNextShowAddsIt() throws Exception {
		// Removing first ensures no earlier window counts as showing.
		FloatWindowManager.removeBbsView(activity);
		Field windows = FloatWindowManager.class.getDeclaredField("mWindowManager");
		windows.setAccessible(true);
		final WindowManager real = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		// The proxy makes addView throw BadTokenException and hands every other call to the real
		// WindowManager.
		windows.set(null, Proxy.newProxyInstance(WindowManager.class.getClassLoader(), new Class<?>[] { WindowManager.class },
				(proxy, method, args) -> {
					if (method.getName().equals("addView"))
						throw new WindowManager.BadTokenException("permission denied for this window type");
					return method.invoke(real, args);
				}));
		FloatWindowManager.showBbs(activity);
		// A refused add leaves the window not showing, and restoring the real manager lets the
		// next showBbs add it.
		assertFalse(FloatWindowManager.isWindowShowing());
		windows.set(null, real);
		FloatWindowManager.showBbs(activity);
		assertTrue(FloatWindowManager.isWindowShowing());
		// The window state is static, so the test removes its window before the next test runs.
		FloatWindowManager.removeBbsView(activity);
	}

	@Test
	public void dragSnapsToTheNearerEdgeAndTapsExpandAwayFromItThenCollapse() {
		loginPlayer1();
		MoveView window = FloatWindowManager.floatView;
		int width = FloatWindowManager.screenWidth;
		touch(window.move, MotionEvent.ACTION_DOWN, 5, 5);
		touch(window.move, MotionEvent.ACTION_MOVE, width - 20, 200);
		touch(window.move, MotionEvent.ACTION_UP, width - 20, 200);
		// Dropped 20 pixels from the right edge, the window snaps to x = screen width.
		assertEquals(width, ((android.view.WindowManager.LayoutParams) window.getLayoutParams()).x);

		touch(window.move, MotionEvent.ACTION_DOWN, width - 20, 200);
		// A down and up at the same point count as a tap; at the right edge the window expands its
		// left layout, away from the edge.
		touch(window.move, MotionEvent.ACTION_UP, width - 20, 200);
		assertEquals(View.VISIBLE, window.leftLayout.getVisibility());
		assertEquals(View.GONE, window.rightLayout.getVisibility());

		window.move.performClick();
		assertEquals(View.GONE, window.leftLayout.getVisibility());

		touch(window.move, MotionEvent.ACTION_DOWN, width - 20, 200);
		// Dropped at x = 30, nearer the left edge, the window snaps to x = 0, and a tap then opens
		// the right layout.
		touch(window.move, MotionEvent.ACTION_MOVE, 30, 100);
		touch(window.move, MotionEvent.ACTION_UP, 30, 100);
		assertEquals(0, ((android.view.WindowManager.LayoutParams) window.getLayoutParams()).x);
		touch(window.move, MotionEvent.ACTION_DOWN, 30, 100);
		touch(window.move, MotionEvent.ACTION_UP, 30, 100);
		assertEquals(View.VISIBLE, window.rightLayout.getVisibility());
		assertEquals(View.GONE, window.leftLayout.getVisibility());
	}

	@Test
	public void forumAndCustomerServiceOpenTheWebScreen() {
		// The forum URL is saved before login so the window has it when it opens.
		ResourceHelper.saveBbsUrl(activity, "http://bbs.sdk.example:9000/forum");
		loginPlayer1();
		find("leftBbs").performClick();
		Intent forum = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(FGwebview.class.getName(), forum.getComponent().getClassName());
		assertEquals("http://bbs.sdk.example:9000/forum", forum.getStringExtra("url"));

		find("rightService").performClick();
		Intent service = shadowOf(activity.getApplication()).getNextStartedActivity();
		// The customer service URL carries the app id, the current token and has_qq=1, and the
		// online extra is set.
		assertEquals("http://app.gamesdk.example:9000/message/question_answer.php?app_id=1001&token="
				+ ResourceHelper.getToken(activity) + "&has_qq=1", service.getStringExtra("url"));
		assertTrue(service.getBooleanExtra("online", false));
	}

	@Test
	public void userCenterOpensTheLoginOnlyCenter() {
		loginPlayer1();
		find("leftUser").performClick();
		HostSession.runLooper(50, 300);
		// Opening the user center sets both dialog flags, and dismissing the dialog clears
		// dialogBusy.
		assertTrue(FgSdkManager.dialogBusy);
		assertTrue(FgSdkManager.dialogShowing);
		ShadowDialog.getLatestDialog().dismiss();
		HostSession.runLooper(50, 300);
		assertFalse(FgSdkManager.dialogBusy);
	}

	@Test
	public void changeAccountFromTheWindowGivesTheSwitchListenerTheNewUser() {
		loginPlayer1();
		find("leftChange").performClick();
		// Logging in as another player after leftChange reports the new user to the switch
		// listener.
		AirHostRun.logInAtTheCenter("player2", "pass456");
		assertTrue(HostSession.runUntil(() -> switched != null, 5000));
		assertEquals("player2", switched.getString("username"));
		assertEquals("10002", switched.getString("userid"));
	}
}
