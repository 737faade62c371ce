/*
 * Tests KefuFragment, the service tab, against the local PlatformServer. The screen moves between
 * a service list with a featured header, a detail pane, and a source list of news or gifts under a
 * nav bar; both kinds of source list share newsList and newsFooter. The loading flag gates paging
 * done through LoadMoreScrollListener, and the footer shows while more pages remain. open waits
 * until the service list has its adapter, and the login helper gets a real token over HTTP so gift
 * claims can be tested with and without it.
 */
package com.talvodex.kefu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cyberio.ResourceHelper;
import com.google.gson.JsonParser;

import airhost.AirHostRun;
import airhost.HostSession;
import platform.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Scanner;

/** The account center's service tab: services and their detail, news paging, gifts of a source. */
@RunWith(RobolectricTestRunner.class)
public class ServiceCenterTest {

	private PlatformServer server;
	private Activity activity;

	@Before
	public void setUp() {
		server = PlatformServer.start();
		activity = AirHostRun.startDevice("860000000000001");
		ResourceHelper.saveAppId(activity, "1001");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private int id(String name) {
		return ResourceHelper.getResourceId(name, "id", activity.getPackageName(), activity);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private KefuFragment open() {
		final KefuFragment screen = new KefuFragment(activity);
		// The adapter is set only after the service list arrives, so a non-null adapter means the
		// first load finished.
		assertTrue(HostSession.runUntil(() -> screen.serviceList.getAdapter() != null, 5000));
		return screen;
	}

	private View row(KefuFragment screen, int position) {
		// Builds a fresh row view from whichever adapter newsList holds at that moment, news or
		// gifts.
		return screen.newsList.getAdapter().getView(position, null, screen.newsList);
	}

	private static boolean toastIs(String text) {
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theServiceListAndItsFeaturedHeaderComeFromTheServer() {
		KefuFragment screen = open();
		assertEquals("1001", server.requests("/server/game_service_list.php").get(0).get("app_id"));
		assertEquals(1, screen.serviceList.getHeaderViewsCount());
		// With a header added, ListView's adapter counts the header too, so this count of 4
		// includes the header row at position 0.
		assertEquals(4, screen.serviceList.getAdapter().getCount());
		assertEquals("星际远征礼包", text(screen.serviceList.getAdapter().getView(2, null, screen.serviceList), id("title")));
		assertEquals(View.VISIBLE, screen.headerLayout.getVisibility());
		assertEquals(3, screen.featuredServices.size());
		assertEquals("微文章", text(screen.headerLayout, id("strategyTitle")));
		assertEquals("礼包中心", text(screen.headerLayout, id("giftTitle")));
		assertEquals("微新闻", text(screen.headerLayout, id("newsTitle")));
	}

	@Test
	public void servicesOpenInTheDetailPaneAndResetReturnsToTheList() {
		KefuFragment screen = open();
		// Position 2 is the same service whose title was checked above; the null view is not
		// needed to open it.
		screen.serviceList.performItemClick(null, 2, 2);
		assertEquals(View.VISIBLE, screen.detailLayout.getVisibility());
		assertEquals(View.GONE, screen.serviceList.getVisibility());
		assertEquals("星际远征礼包", screen.detailTitle.getText().toString());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(1700000102000L), screen.detailTime.getText().toString());
		assertEquals("http://app.sdk.example:9000/service/gift1.html", shadowOf(screen.detailWeb).getLastLoadedUrl());

		screen.findViewById(id("back")).performClick();
		assertEquals(View.GONE, screen.detailLayout.getVisibility());
		assertEquals(View.VISIBLE, screen.serviceList.getVisibility());
		assertEquals(View.VISIBLE, screen.headerLayout.getVisibility());

		// The header's featured entries open their pages in the same detail pane.
		screen.headerLayout.findViewById(id("strategyLayout")).performClick();
		assertEquals(View.VISIBLE, screen.detailLayout.getVisibility());
		assertEquals("微文章", screen.detailTitle.getText().toString());
		assertEquals("http://app.sdk.example:9000/service/article.html", shadowOf(screen.detailWeb).getLastLoadedUrl());
	}

	@Test
	public void theHeaderNewsEntryPagesTheNewsList() {
		final KefuFragment screen = open();
		screen.headerLayout.findViewById(id("newsLayout")).performClick();
		assertEquals(View.VISIBLE, screen.navBar.getVisibility());
		assertEquals(View.GONE, screen.serviceList.getVisibility());
		// The first page brings 5 items, and the visible footer marks that more may follow.
		assertTrue(HostSession.runUntil(() -> screen.news.size() == 5 && !screen.loading, 5000));
		assertEquals(View.VISIBLE, screen.newsList.getVisibility());
		assertEquals(View.VISIBLE, screen.newsFooter.getVisibility());
		assertEquals("1", server.requests("/server/game_news_list.php").get(0).get("page"));
		assertEquals("News 1", text(row(screen, 0), id("title")));

		LoadMoreScrollListener scroll = new LoadMoreScrollListener(screen);
		screen.loading = true;
		// The arguments are first visible 2, visible count 4 and total 6, so the end of the list
		// is reached (2 + 4 = 6); with loading set, no page 2 request is sent.
		scroll.onScroll(screen.newsList, 2, 4, 6);
		assertEquals(1, server.requests("/server/game_news_list.php").size());
		screen.loading = false;
		scroll.onScroll(screen.newsList, 2, 4, 6);
		// With loading cleared, the same scroll asks for page 2, which brings the total to 7 and
		// hides the footer.
		assertTrue(HostSession.runUntil(() -> screen.news.size() == 7, 5000));
		assertEquals("2", server.requests("/server/game_news_list.php").get(1).get("page"));
		assertEquals("News 7", text(row(screen, 6), id("title")));
		assertEquals(View.GONE, screen.newsFooter.getVisibility());

		// The news list has no header, so position 6 is the seventh item.
		screen.newsList.performItemClick(null, 6, 6);
		assertEquals("News 7", screen.detailTitle.getText().toString());
		screen.findViewById(id("back")).performClick();
		assertEquals(View.VISIBLE, screen.newsList.getVisibility());

		// sourceBack leaves the source list and restores the service list with its header.
		screen.findViewById(id("sourceBack")).performClick();
		assertEquals(View.GONE, screen.newsList.getVisibility());
		assertEquals(View.GONE, screen.navBar.getVisibility());
		assertEquals(View.VISIBLE, screen.serviceList.getVisibility());
		assertEquals(View.VISIBLE, screen.headerLayout.getVisibility());
	}

	@Test
	public void giftsOfASourceAreListedAndClaimed() throws Exception {
		final KefuFragment screen = open();
		screen.headerLayout.findViewById(id("giftLayout")).performClick();
		// The gift adapter exists once the first page of the source's gifts has loaded.
		assertTrue(HostSession.runUntil(() -> screen.giftAdapter != null && !screen.loading, 5000));
		assertEquals(5, screen.giftAdapter.getCount());
		assertEquals("1", server.requests("/server/game_card_list.php").get(0).get("source_id"));
		assertEquals(View.VISIBLE, screen.newsFooter.getVisibility());
		assertEquals("新手礼包", text(row(screen, 0), id("title")));
		assertEquals("领取", text(row(screen, 0), id("getGift")));

		// Without a saved token, claiming only asks the player to log in.
		row(screen, 0).findViewById(id("getGift")).performClick();
		assertTrue(toastIs("请先登录."));

		// Saving a real token lets the next claim reach the server.
		ResourceHelper.saveToken(activity, login("player1", "pass123"));
		row(screen, 0).findViewById(id("getGift")).performClick();
		assertTrue(HostSession.runUntil(() -> toastIs("礼包领取成功，请您在“账号管理”“我的礼包”中查看"), 5000));
		assertEquals("已领取", text(row(screen, 0), id("getGift")));
		row(screen, 0).findViewById(id("getGift")).performClick();
		// A second claim of the same gift is answered locally with the already-claimed toast.
		assertTrue(toastIs("礼包已领取，请您在“账号管理”“我的礼包”中查看"));

		new LoadMoreScrollListener(screen).onScroll(screen.newsList, 2, 4, 6);
		// Scrolling to the end loads the next page, giving 6 gifts and hiding the footer.
		assertTrue(HostSession.runUntil(() -> screen.giftAdapter.getCount() == 6, 5000));
		assertEquals(View.GONE, screen.newsFooter.getVisibility());

		// opened again with the token, the server reports the claim
		screen.headerLayout.findViewById(id("giftLayout")).performClick();
		// Reopening starts again from the first page of 5.
		assertTrue(HostSession.runUntil(() -> screen.giftAdapter.getCount() == 5, 5000));
		assertEquals("已领取", text(row(screen, 0), id("getGift")));
		assertEquals("领取", text(row(screen, 1), id("getGift")));

		// The first service bean's source has no gifts, so opening it only shows a toast.
		new ServiceSourceClickListener(screen, screen.serviceBeans.get(0)).onClick(null);
		assertTrue(toastIs("暂无礼包"));
	}

	@Test
	public void aFailedRequestShowsAToast() {
		// With the server stopped, the constructor's request fails and shows the network toast.
		server.stop();
		final KefuFragment screen = new KefuFragment(activity);
		assertTrue(HostSession.runUntil(() -> toastIs("网络异常，请稍后再试"), 5000));
		screen.contentType = 2;
		// loadPage sets loading before its request returns, and the failure clears it and shows a
		// second toast, 2 in all.
		screen.loadPage(true);
		assertTrue(screen.loading);
		assertTrue(HostSession.runUntil(() -> !screen.loading, 5000));
		assertEquals(2, ShadowToast.shownToastCount());
	}

	/** Logs in at the server through the proxy and gives the token. */
	private static String login(String username, String password) throws Exception {
		// setDoOutput makes the request a POST carrying the form-encoded body.
		HttpURLConnection http = (HttpURLConnection) new URL("http://app.sdk.example:9000/user/login.php").openConnection();
		http.setDoOutput(true);
		try (OutputStream out = http.getOutputStream()) {
			out.write(("app_id=1001&username=" + username + "&password=" + password).getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = http.getInputStream(); Scanner body = new Scanner(in, "UTF-8")) {
			// The "\\A" delimiter makes next() return the whole body; the token is read from the
			// data object of the JSON reply.
			return JsonParser.parseString(body.useDelimiter("\\A").next()).getAsJsonObject()
					.getAsJsonObject("data").get("token").getAsString();
		}
	}
}
