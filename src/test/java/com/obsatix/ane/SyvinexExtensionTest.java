package com.obsatix.ane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.AssetManager;

import com.cyberio.SyviNex;
import com.melteren.multisdk.api.InitBean;
import com.melteren.multisdk.api.SdkUtils;
import com.melteren.multisdk.api.sdk.Mi;
import com.syvinex.ane.function.SyvinexInitFunction;

import airhost.AirHostRun;
import airhost.HostSession;
import platform.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The Syvinex extension's functions, called as the AIR host calls them. */
@RunWith(RobolectricTestRunner.class)
public class SyvinexExtensionTest {

	/** The AIR app's Activity with a multiconfig asset (the channel package's config). */
	public static class ChannelActivity extends Activity {
		static AssetManager assets;

		@Override
		public AssetManager getAssets() {
			return assets;
		}
	}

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

	/** A session on an Activity whose assets hold multiconfig with this text, after SyvinexInit. */
	private HostSession initWithConfig(String config) throws Exception {
		File apk = File.createTempFile("assets", ".apk");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		zip.putNextEntry(new ZipEntry("assets/multiconfig"));
		zip.write(config.getBytes("UTF-8"));
		zip.close();
		ChannelActivity.assets = AssetManager.class.newInstance();
		ChannelActivity.assets.addAssetPath(apk.getPath());
		HostSession session = new HostSession(Robolectric.buildActivity(ChannelActivity.class).setup().get(),
				"Syvinex", false);
		session.call("SyvinexInit", "1001", "k1001secret");
		return session;
	}

	private List<Map<String, String>> received(String path) {
		assertTrue(HostSession.runUntil(() -> !server.requests(path).isEmpty(), 5000));
		return server.requests(path);
	}

	@Test
	public void initBeanComesFromAGoodConfigAndNotFromABrokenOne() {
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
		Field sdk = SyviNex.class.getDeclaredField("sdkapi");
		sdk.setAccessible(true);
		assertTrue(sdk.get(SyvinexInitFunction.syvinex) instanceof Mi);
		Map<String, String> report = received("/user/mobile_install.php").get(0);
		assertEquals("1001", report.get("app_id"));
		assertTrue(report.containsKey("mac"));
		assertEquals("10000", report.get("ad_key"));
	}

	@Test
	public void channelLoginSendsNoLoginResult() throws Exception {
		HostSession session = initWithConfig("{\"usesdk\":3}");
		assertNull(session.call("SyvinexLogin"));
		HostSession.runLooper(300, 3000);
		assertNull(session.event("login_result"));
	}

	@Test
	public void submitRoleInfoSendsTheInServerReport() throws Exception {
		host.call("SyvinexInit", "1001", "k1001secret");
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
		assertTrue(host.events.isEmpty());
	}
}
