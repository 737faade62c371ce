/*
 * Calls the Syvinex extension's functions through a HostSession against a local platform server.
 * It covers init, channel choice from the packaged multiconfig, login through the account center,
 * role reports, pay, account change, logout and the float window's switch button. Each test gets a
 * fresh server and device. initWithConfig builds another device whose app carries a multiconfig
 * text and runs SyvinexInit on it. Server-side effects are read from requests recorded per path
 * and awaited by received, while host results are XML events awaited by awaitEvent.
 */
package com.obsatix.ane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.cyberio.ResourceHelper;
import com.cyberio.SyviNex;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.api.sdk.Mi;
import com.syvinex.ane.function.SyvinexInitFunction;
import com.talvodex.kefu.widget.FloatWindowManager;

import airhost.AirHostRun;
import airhost.HostSession;
import airhost.SecurePayStandIn;
import platform.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** The Syvinex extension's functions, called as the AIR host calls them. */
@RunWith(RobolectricTestRunner.class)
public class SyvinexExtensionTest {

	private PlatformServer server;
	private HostSession host;

	@Before
	public void setUp() throws Exception {
		server = PlatformServer.start();
		host = new HostSession(AirHostRun.startDevice("860000000000001"), "Syvinex", false);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** A session on a device whose AIR app packages multiconfig with this text, after SyvinexInit. */
	private HostSession initWithConfig(String config) throws Exception {
		HostSession session = new HostSession(AirHostRun.startDevice("860000000000001", "multiconfig=" + config), "Syvinex", false);
		session.call("SyvinexInit", "1001", "k1001secret");
		return session;
	}

	private List<Map<String, String>> received(String path) {
		// Waits up to 5000 ms until at least one request to the path is recorded, then returns all
		// of them.
		assertTrue(HostSession.runUntil(() -> !server.requests(path).isEmpty(), 5000));
		return server.requests(path);
	}

	@Test
	public void initBeanComesFromAGoodConfigAndNotFromABrokenOne() {
		// usesdk and debug are parsed from the JSON, while the app id and key come from the
		// arguments. Truncated JSON or a null config gives null instead of a partial bean.
		InitBean bean = InitBean.inflactBean(null, "{\"usesdk\":3,\"debug\":1}", "1001", "k1001secret");
		assertEquals(3, bean.getUsesdk());
		assertEquals(1, bean.getDebug());
		assertEquals("1001", bean.getAppid());
		assertEquals("k1001secret", bean.getAppkey());
		assertNull(InitBean.inflactBean(null, "{\"usesdk\":", "1001", "k1001secret"));
		assertNull(InitBean.inflactBean(null, null, "1001", "k1001secret"));
	}

	@Test
	public void initPicksTheConfiguredChannelAndReportsTheInstall() throws Exception {
		initWithConfig("{\"usesdk\":3}");
		// Reads the private sdkapi field by reflection: usesdk 3 selects the Mi implementation.
		Field sdk = SyviNex.class.getDeclaredField("sdkapi");
		sdk.setAccessible(true);
		assertTrue(sdk.get(SyvinexInitFunction.syvinex) instanceof Mi);
		Map<String, String> report = received("/user/mobile_install.php").get(0);
		assertEquals("1001", report.get("app_id"));
		assertTrue(report.containsKey("mac"));
		// With no fg.dat value, ad_key carries the fallback channel code 10000.
		assertEquals("10000", report.get("ad_key"));
	}

	@Test
	public void aChannelWithoutItsOwnSdkLogsInThroughThePlatform() throws Exception {
		// With usesdk 8, login goes through the platform's account center, and a login_result
		// event arrives.
		host = initWithConfig("{\"usesdk\":8}");
		host.call("SyvinexLogin");
		AirHostRun.logInAtTheCenter("player1", "pass123");
		assertTrue(awaitEvent("login_result").contains("<username>player1</username>"));
	}

	@Test
	public void channelLoginSendsNoLoginResult() throws Exception {
		HostSession session = initWithConfig("{\"usesdk\":3}");
		// With usesdk 3, SyvinexLogin returns null, and no login_result appears even after pumping
		// the looper for up to 3000 ms.
		assertNull(session.call("SyvinexLogin"));
		HostSession.runLooper(300, 3000);
		assertNull(session.event("login_result"));
	}

	@Test
	public void submitRoleInfoSendsTheInServerReport() throws Exception {
		host.call("SyvinexInit", "1001", "k1001secret");
		// The report sends the saved username, with sid taken from the first argument.
		SdkUtils.saveUsername(host.activity, "player1");
		host.call("SyvinexSubmitRoleInfo", "s7", "Server 7", "r1", "Hero", "12");
		Map<String, String> report = received("/collect/game_login_collect.php").get(0);
		assertEquals("1001", report.get("app_id"));
		assertEquals("player1", report.get("username"));
		assertEquals("s7", report.get("sid"));
	}

	@Test
	public void logoutWorksWithoutLogin() throws Exception {
		host.call("SyvinexInit", "1001", "k1001secret");
		assertNull(host.call("SyvinexLogout"));
		HostSession.runLooper(100, 2000);
		// Logout with nobody logged in sends no event at all to the host.
		assertTrue(host.events.isEmpty());
	}

	/**
	 * Looks up a view id by resource name in the view's own package.
	 */
	private static int id(View view, String name) {
		return ResourceHelper.getResourceId(name, "id", view.getContext().getPackageName(), view.getContext());
	}

	private String awaitEvent(String code) {
		assertTrue(code, HostSession.runUntil(() -> host.event(code) != null, 8000));
		return host.event(code);
	}

	/**
	 * Common start for the logged-in tests: init, open the login, sign in as player1 at the center
	 * and wait for login_result.
	 */
	private void loginPlayer1() throws Exception {
		host.call("SyvinexInit", "1001", "k1001secret");
		host.call("SyvinexLogin");
		AirHostRun.logInAtTheCenter("player1", "pass123");
		awaitEvent("login_result");
	}

	@Test
	public void loginThroughTheAccountCenterIsVerifiedAndReported() throws Exception {
		loginPlayer1();
		String token = SdkUtils.getToken(host.activity);
		// The event echoes the stored token, and the verify request carried that same token along
		// with the device id.
		assertEquals("<?xml version='1.0' encoding='utf-8' ?><root><userid>10001</userid><username>player1</username><token>"
				+ token + "</token></root>", host.event("login_result"));
		Map<String, String> verify = server.requests("/sdk/user/verify.php").get(0);
		assertEquals("860000000000001", verify.get("device_id"));
		assertEquals(token, verify.get("token"));
	}

	@Test
	public void payCreatesASignedOrderAndReportsOnlyWhenPaid() throws Exception {
		loginPlayer1();
		String token = SdkUtils.getToken(host.activity);
		host.call("SyvinexPay", "60 gems", 600, "ext-1", "s1");
		Map<String, String> order = received("/sdk/order/create.php").get(0);
		assertEquals(SdkUtils.hash(SdkUtils.hash("k1001secret_" + token)), order.get("sign"));
		assertEquals("600", order.get("money"));
		assertEquals("ext-1", order.get("object"));
		HostSession.runLooper(300, 3000);
		assertNull(host.event("pay_result"));

		AirHostRun.setSecurePay(new SecurePayStandIn() {
			@Override
			protected String answer(String orderInfo) {
				return "resultStatus={9000};memo={};result={" + orderInfo + "}";
			}
		});
		host.call("SyvinexPay", "60 gems", 600, "ext-2", "s1");
		assertTrue(awaitEvent("pay_result").contains("<paydata>充值成功！</paydata>"));
	}

	@Test
	public void changeAccountReportsTheNewUserWhoPaysAndPlaysUntilLogout() throws Exception {
		final AtomicInteger securePayOrders = new AtomicInteger();
		AirHostRun.setSecurePay(new SecurePayStandIn() {
			@Override
			protected String answer(String orderInfo) {
				securePayOrders.incrementAndGet();
				return super.answer(orderInfo);
			}
		});
		loginPlayer1();
		host.call("SyvinexChangeAccount");
		AirHostRun.logInAtTheCenter("player2", "pass456");
		String player2 = awaitEvent("changeAccount_result");
		assertTrue(player2.contains("<userid>10002</userid><username>player2</username>"));
		host.call("SyvinexPay", "60 gems", 600, "ext-1", "s1");
		// The regex pulls player2's token out of the event, and the order must carry that token,
		// not player1's.
		assertEquals(player2.replaceAll(".*<token>(.*)</token>.*", "$1"), received("/sdk/order/create.php").get(0).get("token"));
		assertTrue(HostSession.runUntil(() -> securePayOrders.get() == 1, 8000));
		host.call("SyvinexSubmitRoleInfo", "s1", "Server 1", "r1", "Hero", "12");
		assertEquals("player2", received("/collect/game_login_collect.php").get(0).get("username"));

		// After logout, the next order is still created but carries an empty token, and it never
		// reaches secure pay, so the count stays at 1.
		host.call("SyvinexLogout");
		host.call("SyvinexPay", "60 gems", 600, "ext-2", "s1");
		assertTrue(HostSession.runUntil(() -> server.requests("/sdk/order/create.php").size() == 2, 5000));
		assertEquals("", server.requests("/sdk/order/create.php").get(1).get("token"));
		HostSession.runLooper(300, 3000);
		assertEquals(1, securePayOrders.get());
	}

	@Test
	public void theFloatWindowsChangeAccountReportsASwitch() throws Exception {
		loginPlayer1();
		assertTrue(HostSession.runUntil(() -> FloatWindowManager.isWindowShowing(), 5000));
		List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(
				host.activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE))).getViews();
		// Takes the last window added as the float window. Its leftChange button starts an account
		// switch, which is reported as switch_result.
		View window = windows.get(windows.size() - 1);
		window.findViewById(id(window, "leftChange")).performClick();
		AirHostRun.logInAtTheCenter("player3", "pass789");
		assertTrue(awaitEvent("switch_result").contains("<userid>10003</userid><username>player3</username>"));
	}
}
