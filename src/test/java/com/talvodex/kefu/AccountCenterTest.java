/*
 * Drives the account center UI on a simulated device against a local PlatformServer, clicking real
 * views and checking toasts, visibility and the requests the server records. Each test gets a
 * fresh server, device, activity and SDK from setUp, and the server is stopped again in tearDown.
 * The helpers resolve views by resource name at runtime, click them and pump the main looper, then
 * poll with HostSession.runUntil for toasts or callbacks that arrive later. The shared listener
 * stores the login result in loggedIn, which tests poll as their sign that a login finished.
 * loginAs builds an AccountTabView and logs in through its bindView page, so later steps run with
 * the token that login saved.
 */
package com.talvodex.kefu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyberio.FgResultListener;
import com.cyberio.FgSdkManager;
import com.cyberio.ResourceHelper;
import com.cyberio.fg._5Gwan;
import com.cyberio.http.RequestParams;
import com.cyberio.util.ApiService;
import com.talvodex.kefu.widget.FloatWindowService;

import airhost.AirHostRun;
import airhost.HostSession;
import platform.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account center: login, account manager, password, binding, find account, app config. */
@RunWith(RobolectricTestRunner.class)
public class AccountCenterTest {

	private PlatformServer server;
	private Activity activity;
	private _5Gwan sdk;
	/**
	 * Stays null until the listener's onFinish runs; tests treat non-null as a completed login and
	 * never reset it within a test.
	 */
	private Bundle loggedIn;
	/**
	 * onFailture does nothing, so a rejected login leaves loggedIn null, which is what the
	 * wrong-password step checks.
	 */
	private final FgResultListener listener = new FgResultListener() {
		@Override
		public void onFinish(Bundle data) {
			loggedIn = data;
		}

		@Override
		public void onFailture(int errcode, String message) {
		}
	};

	/**
	 * The server is started before the device and SDK are built, and every test gets new instances
	 * of all three.
	 */
	@Before
	public void setUp() {
		server = PlatformServer.start();
		activity = AirHostRun.startDevice("860000000000001");
		sdk = new _5Gwan(activity, "1001", "k1001secret");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Turns a resource name into an id through ResourceHelper for the activity's package, so views
	 * are addressed by the names used in the layouts; callers cast the result without checking it
	 * for null.
	 */
	private View find(View root, String name) {
		return root.findViewById(ResourceHelper.getResourceId(name, "id", activity.getPackageName(), activity));
	}

	private void type(View root, String name, String text) {
		((TextView) find(root, name)).setText(text);
	}

	/**
	 * After the click, runLooper pumps the main looper so work posted by the click handler has run
	 * before the next assertion.
	 */
	private void click(View root, String name) {
		find(root, name).performClick();
		HostSession.runLooper(50, 300);
	}

	/**
	 * Compares only against the latest toast, so an earlier toast with the same text does not
	 * count, and it gives up after the 5000 limit passed to runUntil.
	 */
	private static boolean toast(String text) {
		return HostSession.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
	}

	/** An account page, logged in as the given user. */
	private AccountTabView loginAs(String username, String password) {
		// A new AccountTabView opens on its bindView page, which holds the login fields.
		AccountTabView center = new AccountTabView(activity, sdk, listener);
		View page = center.bindView.getView();
		type(page, "loginName", username);
		type(page, "loginPW", password);
		click(page, "toLogin");
		// Failing here stops the test at once if login never completes, instead of failing later
		// on a null token.
		assertTrue(HostSession.runUntil(() -> loggedIn != null, 5000));
		return center;
	}

	@Test
	public void loginThroughTheCenterHandsOverTheUserAndClosesIt() {
		// login shows the HomeDialog; the test takes it as the latest dialog so it can later check
		// that it closed.
		sdk.login(listener);
		HomeDialog home = (HomeDialog) ShadowDialog.getLatestDialog();
		HostSession.runLooper(50, 300);
		assertTrue(FgSdkManager.dialogShowing);
		View page = AccountView.loginNameEdit.getRootView();
		// With an empty account the check runs before any request is sent: the later assertion
		// counts exactly one login request, and that one comes from the wrong password.
		type(page, "loginName", "");
		click(page, "toLogin");
		assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());

		type(page, "loginName", "player1");
		type(page, "loginPW", "wrong");
		click(page, "toLogin");
		assertTrue(HostSession.runUntil(() -> server.requests("/user/login.php").size() == 1, 5000));
		// The extra looper run leaves time for a late success callback, so the null check below is
		// meaningful.
		HostSession.runLooper(200, 2000);
		assertNull(loggedIn);
		assertTrue(home.isShowing());

		type(page, "loginPW", "pass123");
		click(page, "toLogin");
		assertTrue(HostSession.runUntil(() -> loggedIn != null, 5000));
		assertEquals("10001", loggedIn.getString("userid"));
		assertEquals("player1", loggedIn.getString("username"));
		// The token handed to the game is the one saved on the device, and it is 32 characters
		// long.
		assertEquals(ResourceHelper.getToken(activity), loggedIn.getString("token"));
		assertEquals(32, loggedIn.getString("token").length());
		// A successful login closes the dialog, clears the dialogShowing flag and starts
		// FloatWindowService.
		assertFalse(home.isShowing());
		assertFalse(FgSdkManager.dialogShowing);
		assertTrue(HostSession.isRunning(FloatWindowService.class));
	}

	@Test
	public void tabsShowTheirScreens() {
		sdk.login(listener);
		HomeDialog home = (HomeDialog) ShadowDialog.getLatestDialog();
		// Each tab click must leave that tab's view selected before the loop moves to the next
		// tab.
		for (String tab : new String[] { "service", "activities", "hotGame", "account" }) {
			home.findViewById(ResourceHelper.getResourceId(tab, "id", activity.getPackageName(), activity)).performClick();
			assertTrue(find(home.getWindow().getDecorView(), tab).isSelected());
		}
		HostSession.runLooper(200, 3000);
		// Across the four tabs, the three list endpoints together get exactly 3 requests.
		assertEquals(3, server.requests("/server/game_activity_list.php").size() + server.requests("/server/game_hot_list.php").size()
				+ server.requests("/server/game_service_list.php").size());
		click(home.getWindow().getDecorView(), "backToGame");
		assertFalse(home.isShowing());
	}

	@Test
	public void accountManagerShowsTheMaskedUserAndTheirGifts() {
		AccountTabView center = loginAs("player1", "pass123");
		// The gift is claimed directly through ApiService with the token that loginAs saved, so
		// the manager page has exactly one gift to list.
		RequestParams claim = new RequestParams();
		claim.put("app_id", "1001");
		claim.put("token", ResourceHelper.getToken(activity));
		claim.put("scd_id", "501");
		ApiService.requestApi("/user/user_card_add.php", claim, null);
		assertTrue(HostSession.runUntil(() -> server.requests("/user/user_card_add.php").size() == 1, 5000));
		// Page 1 of the view pager is the account manager.
		center.viewPager.setCurrentItem(1);
		HostSession.runLooper(100, 2000);
		View manager = center.accountInfoView.getView();
		assertTrue(HostSession.runUntil(() -> ((TextView) find(manager, "personInfo")).getText().length() > 0, 5000));
		assertEquals("player1", ((TextView) find(manager, "userName")).getText().toString());
		// Phone number and email come back masked, keeping only their first and last characters.
		assertEquals("手机: 138***678\n邮箱: pla***1@example.com", ((TextView) find(manager, "personInfo")).getText().toString());
		assertEquals(View.VISIBLE, center.rightView.getVisibility());
		assertTrue(HostSession.runUntil(() -> server.requests("/user/user_card_list.php").size() == 1, 5000));
		final ListView gifts = (ListView) find(manager, "listView");
		assertTrue(HostSession.runUntil(() -> gifts.getAdapter() != null, 5000));
		assertEquals(1, gifts.getAdapter().getCount());
		assertEquals("星际远征", ((TextView) find(gifts.getAdapter().getView(0, null, gifts), "title")).getText().toString());
	}

	@Test
	public void changePasswordNeedsBothFieldsThenLogsInWithTheNewOne() {
		// No login here; the username is saved directly so the change-password form has an account
		// to act on.
		AccountTabView center = new AccountTabView(activity, sdk, listener);
		ResourceHelper.saveUsername(activity, "player1");
		View page = center.bindView.getView();
		click(page, "modifyPW");
		assertEquals(View.VISIBLE, center.bindView.modifyPwLayout.getVisibility());
		// With both password fields empty the form shows a toast instead of sending a request.
		click(page, "modifySub");
		assertEquals("请输入正确的密码。", ShadowToast.getTextOfLatestToast());
		type(page, "oldPW", "pass123");
		type(page, "newsPW", "newpass1");
		click(page, "modifySub");
		assertTrue(toast("密码修改成功。"));
		// On success the view returns to the login layout with the new password already filled in,
		// so the click below logs in with it.
		assertEquals(View.VISIBLE, center.bindView.loginLayout.getVisibility());
		assertEquals("newpass1", AccountView.loginPasswordEdit.getText().toString());
		click(page, "toLogin");
		assertTrue(HostSession.runUntil(() -> loggedIn != null, 5000));
	}

	@Test
	public void bindMobileWithTheTextedCode() {
		AccountTabView center = loginAs("player2", "pass456");
		View page = center.bindView.getView();
		click(page, "fg_secure");
		click(page, "bindAccount");
		assertEquals("手机绑定", ((TextView) find(page, "bindMobile")).getText().toString());
		click(page, "bindMobile");
		type(page, "fg_mobile", "13911112222");
		click(page, "fg_getCode");
		assertTrue(toast("验证码已经发生到手机：13911112222 请注意查收！"));
		// The server's lastCode gives the code it texted to this number, standing in for the SMS
		// the player would read.
		type(page, "fg_mobile_code", server.lastCode("13911112222"));
		click(page, "mobileSub");
		assertTrue(toast("恭喜您，绑定成功！"));
		// After binding, the label shows the masked number.
		assertEquals("手机绑定(139***222)", ((TextView) find(page, "bindMobile")).getText().toString());
		assertEquals(View.VISIBLE, center.bindView.bindAccountLayout.getVisibility());
	}

	@Test
	public void bindEmailOnceThenReportTheBoundOne() {
		AccountTabView center = loginAs("player2", "pass456");
		View page = center.bindView.getView();
		click(page, "fg_secure");
		click(page, "bindAccount");
		click(page, "bindEmail");
		type(page, "fg_email", "second@example.com");
		click(page, "emailSub");
		assertTrue(toast("请登录邮箱：second@example.com 完成验证！"));
		// A second bind with another address is refused, and the reply names the address bound
		// first.
		click(page, "bindEmail");
		type(page, "fg_email", "third@example.com");
		click(page, "emailSub");
		assertTrue(toast("您已经绑定了：second@example.com，无需重复绑定！"));
		assertEquals("邮箱绑定(sec***@example.com)", ((TextView) find(page, "bindEmail")).getText().toString());
	}

	@Test
	public void findAccountByMobileAndByEmail() {
		// Finding an account needs no login.
		AccountTabView center = new AccountTabView(activity, sdk, listener);
		View page = center.bindView.getView();
		click(page, "fg_secure");
		click(page, "findAccount");
		click(page, "fg_findMobile");
		assertEquals(View.VISIBLE, center.bindView.findByMobileLayout.getVisibility());
		// With both fields empty the form shows a toast instead of sending a request.
		click(page, "fg_find_m_Sub");
		assertEquals("请输入账号及手机号", ShadowToast.getTextOfLatestToast());
		type(page, "fg_find_m_account", "player1");
		type(page, "fg_find_m_mobile", "13812345678");
		click(page, "fg_find_m_Sub");
		assertTrue(toast("相关信息已发送到绑定的手机，请注意查收！"));
		// Success returns to the find-account choice layout.
		assertEquals(View.VISIBLE, center.bindView.findAccountLayout.getVisibility());

		click(page, "fg_findEmail");
		type(page, "fg_find_ea", "player1");
		type(page, "fg_find_email", "player1@example.com");
		click(page, "fg_find_email_submit");
		assertTrue(toast("相关信息已发送到绑定的邮箱，请注意查收！"));
		// Request 1 is the email search (request 0 was the mobile search), and it carries type
		// "1".
		assertEquals("1", server.requests("/user/find_account.php").get(1).get("type"));
		assertEquals(View.GONE, center.bindView.findByEmailLayout.getVisibility());
	}

	@Test
	public void channel10079OpensTheTargetPageWithTheUsersAccessToken() {
		// The device is restarted with an extra "fg.dat=10079" argument, replacing the activity
		// and SDK from setUp while the server from setUp stays in use.
		activity = AirHostRun.startDevice("860000000000001", "fg.dat=10079");
		sdk = new _5Gwan(activity, "1001", "k1001secret");
		loginAs("player1", "pass123");
		AccountTabView center = new AccountTabView(activity, sdk, listener);
		// accessToken is filled in asynchronously after the view is built, so the test waits for
		// it before clicking.
		assertTrue(HostSession.runUntil(() -> center.bindView.accessToken != null, 5000));
		click(center.bindView.getView(), "downInfo");
		// The click starts an activity whose url extra ends with the user's access token.
		Intent page = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals("http://file.portal.example:9000/download/gamebox.apk?access_token=" + center.bindView.accessToken,
				page.getStringExtra("url"));
	}

	@Test
	public void appConfigShowsTheNoticeAndTheTargetAppIsDownloadedOrLaunched() {
		AccountTabView center = new AccountTabView(activity, sdk, listener);
		View page = center.bindView.getView();
		// The notice text is filled in once the app config arrives from the server.
		assertTrue(HostSession.runUntil(() -> ((TextView) find(page, "notice")).getText().length() > 0, 5000));
		assertEquals("欢迎来到游戏盒子", ((TextView) find(page, "notice")).getText().toString());
		assertEquals("Game box client", ((TextView) find(page, "downInfo")).getText().toString());
		assertEquals("http://bbs.sdk.example:9000/forum", ResourceHelper.getForumUrl(activity));
		// With the target app not installed, the click queues one DownloadManager request.
		click(page, "downInfo");
		DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(downloads).getRequestCount());

		// Registering a launcher activity for the target package makes the package manager report
		// it as installed.
		ComponentName launcher = new ComponentName("com.example.gamebox", "com.example.gamebox.Main");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
		main.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, main);
		// A new AccountTabView reads the config again and resolves targetPackage, which the test
		// waits for.
		AccountTabView again = new AccountTabView(activity, sdk, listener);
		assertTrue(HostSession.runUntil(() -> again.bindView.targetPackage != null, 5000));
		HostSession.runLooper(100, 1000);
		click(again.bindView.getView(), "downInfo");
		assertEquals(launcher, shadowOf(activity.getApplication()).getNextStartedActivity().getComponent());
		// Still one download request: the second click launched the installed app instead of
		// downloading.
		assertEquals(1, shadowOf(downloads).getRequestCount());
	}
}
