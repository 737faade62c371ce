/*
 * Exercises assorted utilities one by one on a simulated device: channel-code lookup, a zip string
 * codec, size formatting, push-delay preferences, the image loader with its memory and disk
 * caches, the date picker, the form-posting API service, running-service lookup and a pager that
 * can lock paging. Tests that need the network start a local platform server and stop it at their
 * end. Tests that touch the disk cache first mark external storage as mounted. Asynchronous
 * results land in atomic references or lists filled from callbacks, which HostSession.runUntil
 * polls until a timeout.
 */
package com.cyberio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.app.ActivityManager;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;
import android.widget.ImageView;

import com.melteren.multisdk.zip.ZipUtil;
import com.talvodex.kefu.picker.DatePickerUtils;
import com.talvodex.kefu.widget.AtwViewPager;

import airhost.AirHostRun;
import airhost.HostSession;
import platform.PlatformServer;

import com.cyberio.ChannelStore;
import com.cyberio.http.RequestParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

	@Test
	public void channelCodeComesFromFgDatOrFallsBack() throws Exception {
		// A device started without an fg.dat value falls back to 10000.
		assertEquals("10000", AppUtils.loadChannelCode(AirHostRun.startDevice("860000000000001")));
		// The value is trimmed and only its first line counts, so " 10079 \nsecond" yields 10079.
		assertEquals("10079", AppUtils.loadChannelCode(AirHostRun.startDevice("860000000000001", "fg.dat= 10079 \nsecond")));
		// ChannelStore sees the same 10079 through the application context.
		assertEquals("10079", ChannelStore.getChannelId(RuntimeEnvironment.getApplication()));
		// A blank value counts as missing and falls back to 10000.
		assertEquals("10000", AppUtils.loadChannelCode(AirHostRun.startDevice("860000000000001", "fg.dat=  ")));
		assertEquals("10000", AppUtils.getChannelId(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void zipCodecRoundTripsAndSharesItsFormatWithZipUtil() {
		// Round-trips non-ASCII text and checks each direction against ZipUtil, so the two share
		// one encoding. A null input passes through as null.
		String encoded = ZipCodec.zipEncode("密码 pass123");
		assertEquals("密码 pass123", ZipCodec.zipDecode(encoded));
		assertEquals("密码 pass123", ZipUtil.decode(encoded));
		assertEquals("x", ZipCodec.zipDecode(ZipUtil.encode("x")));
		assertNull(ZipCodec.zipEncode(null));
		assertNull(ZipCodec.zipDecode(null));
	}

	@Test
	public void sizeFormatterPicksTheUnit() {
		// Units step by 1024 and show two decimals, so 1536 / 1024 gives 1.50KB. The gigabyte
		// suffix is G, not GB.
		assertEquals("500.00B", SizeFormatter.formatSize(500));
		assertEquals("1.50KB", SizeFormatter.formatSize(1536));
		assertEquals("3.00MB", SizeFormatter.formatSize(3L * 1024 * 1024));
		assertEquals("2.00G", SizeFormatter.formatSize(2L * 1024 * 1024 * 1024));
	}

	@Test
	public void pushDelayDefaultsToThreeHoursAndIgnoresZero() {
		Context context = RuntimeEnvironment.getApplication();
		// The unset default is 3 hours in ms, which is 10,800,000. setPushDelay takes hours, so 2
		// stores 7,200,000 ms, and the later 0 leaves that value in place.
		assertEquals(3L * 60 * 60 * 1000, PushDelayPrefs.getPushDelay(context));
		PushDelayPrefs.setPushDelay(context, 2);
		PushDelayPrefs.setPushDelay(context, 0);
		assertEquals(2L * 60 * 60 * 1000, PushDelayPrefs.getPushDelay(context));
	}

	/**
	 * Starts a load into a throwaway ImageView and returns what loadBitmap returns at once, which
	 * is null when the bitmap must be fetched. The callback stores the bitmap, or the string
	 * "failed" when it receives null.
	 */
	private static Bitmap load(ImageLoader loader, String url, AtomicReference<Object> delivered) {
		return loader.loadBitmap(url, new ImageView(RuntimeEnvironment.getApplication()), new ImageLoadCallback() {
			@Override
			public void onBitmapLoaded(Bitmap bitmap, ImageView imageView, String u) {
				delivered.set(bitmap == null ? "failed" : bitmap);
			}
		});
	}

	@Test
	public void imageLoaderDownloadsThenServesFromMemoryAndDisk() {
		// Mounted external storage lets the loader keep its disk cache.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PlatformServer server = PlatformServer.start();
		String url = "http://file.portal.example:9000/icon/game1.png";
		ImageLoader loader = new ImageLoader(RuntimeEnvironment.getApplication());
		AtomicReference<Object> delivered = new AtomicReference<Object>();
		// Nothing is cached yet, so the first load returns null and downloads in the background.
		assertNull(load(loader, url, delivered));
		assertTrue(HostSession.runUntil(() -> delivered.get() != null && loader.memoryCache.containsKey(url), 5000));
		assertTrue(delivered.get() instanceof Bitmap);
		// The same loader now answers from memoryCache at once. A new loader starts with an empty
		// memory cache, so its non-null result must come from disk. The single server request
		// confirms that neither load fetched again.
		assertNotNull(load(loader, url, delivered));
		assertNotNull(load(new ImageLoader(RuntimeEnvironment.getApplication()), url, delivered));
		assertEquals(1, server.requests("/icon/game1.png").size());
		server.stop();
	}

	@Test
	public void imageLoaderReportsAFailedDownloadWithNull() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PlatformServer server = PlatformServer.start();
		AtomicReference<Object> delivered = new AtomicReference<Object>();
		assertNull(load(new ImageLoader(RuntimeEnvironment.getApplication()),
				"http://file.portal.example:9000/icon/missing.gif", delivered));
		assertTrue(HostSession.runUntil(() -> delivered.get() != null, 5000));
		assertEquals("failed", delivered.get());
		server.stop();
	}

	@Test
	public void imageCacheKeepsEachUrlApartAndDownloadsAgainAFileThatDoesNotDecode() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PlatformServer server = PlatformServer.start();
		Context context = RuntimeEnvironment.getApplication();
		AtomicReference<Object> delivered = new AtomicReference<Object>();
		// An extensionless URL with the same base name game1 is loaded first, so the cache must
		// keep its file apart from game1.png.
		assertNull(load(new ImageLoader(context), "http://file.portal.example:9000/icon/game1", delivered));
		assertTrue(HostSession.runUntil(() -> delivered.get() != null, 5000));

		String url = "http://file.portal.example:9000/icon/game1.png";
		delivered.set(null);
		assertNull(load(new ImageLoader(context), url, delivered));
		assertTrue(HostSession.runUntil(() -> delivered.get() instanceof Bitmap, 5000));
		delivered.set(null);
		// The same file name under /gift is a different URL and must download on its own instead
		// of reusing the /icon entry.
		assertNull(load(new ImageLoader(context), "http://file.portal.example:9000/gift/game1.png", delivered));
		assertTrue(HostSession.runUntil(() -> delivered.get() instanceof Bitmap, 5000));

		// From here on, undecodable bytes really fail to decode. Every cached file is overwritten
		// with three junk bytes, so the next load must notice the bad file and fetch it again,
		// which makes two requests for game1.png in all.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		for (File file : new File(Environment.getExternalStorageDirectory(), "fdk_bitmap").listFiles())
			Files.write(file.toPath(), new byte[] { 1, 2, 3 });
		delivered.set(null);
		assertNull(load(new ImageLoader(context), url, delivered));
		assertTrue(HostSession.runUntil(() -> delivered.get() instanceof Bitmap, 5000));
		assertEquals(2, server.requests("/icon/game1.png").size());
		server.stop();
	}

	@Test
	public void datePickerWritesThePickedDate() {
		EditText birthday = new EditText(RuntimeEnvironment.getApplication());
		DatePickerUtils.showDatePicker(RuntimeEnvironment.getApplication(), birthday);
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The month is zero-based, so 0 is January and is written as 01 in the yyyy-MM-dd text.
		dialog.updateDate(1999, 0, 5);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		HostSession.runLooper(50, 1000);
		assertEquals("1999-01-05", birthday.getText().toString());
	}

	@Test
	public void apiServicePostsTheFormAndReportsAnErrorReplyAsMinusOne() {
		PlatformServer server = PlatformServer.start();
		final List<Message> replies = new ArrayList<Message>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Copies each message, because the looper recycles the original after dispatch.
				replies.add(Message.obtain(msg));
			}
		};
		RequestParams params = new RequestParams();
		params.put("app_id", "1001");
		// Spaces, &, = and non-ASCII text test the form encoding, and the server must decode the
		// value back unchanged.
		params.put("username", "玩家 a&b=c");
		ApiService.requestApi("/collect/game_login_collect.php", params, handler);
		assertTrue(HostSession.runUntil(() -> replies.size() == 1, 5000));
		// A good reply arrives as what = 1.
		assertEquals(1, replies.get(0).what);
		assertEquals("玩家 a&b=c", server.requests("/collect/game_login_collect.php").get(0).get("username"));

		// A path the server does not know, posted through requestApiSimple, comes back as what =
		// -1.
		ApiService.requestApiSimple("/no/such.php", params, handler);
		assertTrue(HostSession.runUntil(() -> replies.size() == 2, 5000));
		assertEquals(-1, replies.get(1).what);
		server.stop();
	}

	@Test
	public void appUtilsFindsRunningServicesByClassName() {
		Context context = RuntimeEnvironment.getApplication();
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(context.getPackageName(), "com.talvodex.kefu.widget.FloatWindowService");
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
		// Matching uses the full class name, so a package prefix alone gives false.
		assertTrue(AppUtils.isServiceRunning(context, "com.talvodex.kefu.widget.FloatWindowService"));
		assertFalse(AppUtils.isServiceRunning(context, "com.talvodex.kefu.widget"));
	}

	@Test
	public void atwViewPagerTakesTouchesOnlyWhilePagingIsEnabled() {
		Context context = RuntimeEnvironment.getApplication();
		AtwViewPager pager = new AtwViewPager(context, null);
		final View[] pages = { new View(context), new View(context) };
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
		new FrameLayout(context).addView(pager);
		// One ACTION_DOWN at (10,10) is reused. It is accepted while paging is on, and both
		// onTouchEvent and onInterceptTouchEvent refuse it once paging is off.
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
		assertTrue(pager.onTouchEvent(down));
		pager.setPagingEnabled(false);
		assertFalse(pager.onTouchEvent(down));
		assertFalse(pager.onInterceptTouchEvent(down));
	}
}
