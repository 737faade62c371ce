/*
 * Exercises ActivityFragment and GameView, screens that load their lists from the local
 * PlatformServer and need no login. setUp starts the server and device and saves app id "1001",
 * which the screens send as app_id; one test overwrites it with "9999" to get a refused request.
 * The screens start loading in their constructors, so tests poll the visibility of the list,
 * loading and reload layouts to follow each load through its states. The id and text helpers look
 * up views and their text by resource name.
 */
package com.talvodex.kefu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cyberio.ResourceHelper;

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

import java.text.SimpleDateFormat;

/** The account center's screens that need no login: activities and hot games. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesAndGamesTest {

	private PlatformServer server;
	private Activity activity;

	@Before
	public void setUp() {
		server = PlatformServer.start();
		activity = AirHostRun.startDevice("860000000000001");
		// Saving the app id must happen before any screen is built, because their constructors
		// send the request.
		ResourceHelper.saveAppId(activity, "1001");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private int id(String name) {
		return ResourceHelper.getResourceId(name, "id", activity.getPackageName(), activity);
	}

	/**
	 * Casts without checking, so the id must name a TextView in the given row.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void activitiesComeFromTheServerAndOpenInTheDetailView() {
		final ActivityFragment screen = new ActivityFragment(activity);
		// The list becomes visible only once a successful response has filled it.
		assertTrue(HostSession.runUntil(() -> screen.listView.getVisibility() == View.VISIBLE, 5000));
		assertEquals("1001", server.requests("/server/game_activity_list.php").get(0).get("app_id"));
		assertEquals(View.GONE, screen.netLoadLayout.getVisibility());
		assertEquals(3, screen.listView.getAdapter().getCount());
		View row = screen.listView.getAdapter().getView(0, null, screen.listView);
		assertEquals("新服开启", text(row, id("title")));
		// Formatting the same millisecond timestamp with SimpleDateFormat keeps the check
		// independent of the machine's time zone.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(1700000000000L), text(row, id("time")));

		// Clicking position 1 opens the second activity in the web view and hides the list; the
		// back button below reverses this.
		screen.listView.performItemClick(row, 1, 1);
		assertEquals(View.VISIBLE, screen.webView.getVisibility());
		assertEquals(View.GONE, screen.listView.getVisibility());
		assertEquals("Double EXP weekend", screen.titleView.getText().toString());
		assertEquals("http://app.sdk.example:9000/activity/2.html", shadowOf(screen.webView).getLastLoadedUrl());

		screen.findViewById(id("back")).performClick();
		assertEquals(View.GONE, screen.webView.getVisibility());
		assertEquals(View.VISIBLE, screen.listView.getVisibility());
	}

	@Test
	public void activitiesOfferReloadWhenTheServerDoesNotAnswer() {
		// With the server stopped before construction, the first request fails and the screen
		// offers its reload layout.
		server.stop();
		final ActivityFragment screen = new ActivityFragment(activity);
		assertTrue(HostSession.runUntil(() -> screen.reloadLayout.getVisibility() == View.VISIBLE, 5000));
		assertEquals(View.GONE, screen.loadingLayout.getVisibility());
		assertEquals(View.GONE, screen.listView.getVisibility());

		server = PlatformServer.start();
		// Clicking reload after restarting the server sends the request again and fills the list.
		screen.reloadLayout.performClick();
		assertTrue(HostSession.runUntil(() -> screen.listView.getVisibility() == View.VISIBLE, 5000));
		assertEquals(3, screen.listView.getAdapter().getCount());
	}

	@Test
	public void activitiesAndGamesOfferReloadWhenTheServerRefuses() {
		// The server refuses app id "9999", and both screens then show reload and hide their
		// loading layout.
		ResourceHelper.saveAppId(activity, "9999");
		final ActivityFragment activities = new ActivityFragment(activity);
		final GameView games = new GameView(activity);
		assertTrue(HostSession.runUntil(() -> activities.reloadLayout.getVisibility() == View.VISIBLE
				&& games.reloadLayout.getVisibility() == View.VISIBLE, 5000));
		assertEquals(View.GONE, activities.loadingLayout.getVisibility());
		assertEquals(View.GONE, games.loadingLayout.getVisibility());
	}

	@Test
	public void aRecycledGameRowShowsItsOwnIconInFront() {
		final GameView screen = new GameView(activity);
		assertTrue(HostSession.runUntil(() -> screen.listView.getVisibility() == View.VISIBLE, 5000));
		ListAdapter games = screen.listView.getAdapter();
		View row = games.getView(0, null, screen.listView);
		final ImageView icon = (ImageView) row.findViewById(id("icon"));
		assertTrue(HostSession.runUntil(() -> icon.getDrawable() != null, 5000));
		final Drawable first = icon.getDrawable();
		// Reusing the row view for position 1 must replace the first icon with game 2's icon, and
		// that icon is fetched exactly once.
		games.getView(1, row, screen.listView);
		assertTrue(HostSession.runUntil(() -> icon.getDrawable() != first, 5000));
		assertEquals(1, server.requests("/icon/game2.png").size());
	}

	@Test
	public void hotGamesShowDetailAndDownload() {
		final GameView screen = new GameView(activity);
		assertTrue(HostSession.runUntil(() -> screen.listView.getVisibility() == View.VISIBLE, 5000));
		assertEquals(2, screen.listView.getAdapter().getCount());
		View row = screen.listView.getAdapter().getView(0, null, screen.listView);
		assertEquals("星际远征", text(row, id("name")));
		// Shown size is in megabytes with two decimals.
		assertEquals("1.00MB", text(row, id("size")));

		// Clicking a row opens a detail dialog, which the close button dismisses.
		screen.listView.performItemClick(row, 0, 0);
		Dialog detail = ShadowDialog.getLatestDialog();
		assertTrue(detail.isShowing());
		assertEquals("星际远征", ((TextView) detail.findViewById(id("title"))).getText().toString());
		assertEquals("太空策略", ((TextView) detail.findViewById(id("content"))).getText().toString());
		detail.findViewById(id("close")).performClick();
		assertFalse(detail.isShowing());

		// The row's download icon queues one DownloadManager request.
		row.findViewById(id("downicon")).performClick();
		DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(downloads).getRequestCount());
	}

	@Test
	public void anInstalledGameIsNotDownloadedAgain() {
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.game1";
		// Installing the first game's package makes its download icon show a toast and queue
		// nothing.
		shadowOf(activity.getPackageManager()).installPackage(installed);
		final GameView screen = new GameView(activity);
		assertTrue(HostSession.runUntil(() -> screen.listView.getVisibility() == View.VISIBLE, 5000));
		screen.listView.getAdapter().getView(0, null, screen.listView).findViewById(id("downicon")).performClick();
		assertEquals("您已经安装了这个游戏，无需重新下载！", ShadowToast.getTextOfLatestToast());
		DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(0, shadowOf(downloads).getRequestCount());
	}

	@Test
	public void theGuideShowsOnlyUntilItIsTouched() {
		GameView first = new GameView(activity);
		assertEquals(View.VISIBLE, first.guideView.getVisibility());
		first.guideView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(View.GONE, first.guideView.getVisibility());
		// Once touched, the guide stays hidden for a GameView built afterwards, so its dismissal
		// is remembered past the first instance.
		assertEquals(View.GONE, new GameView(activity).guideView.getVisibility());
	}
}
