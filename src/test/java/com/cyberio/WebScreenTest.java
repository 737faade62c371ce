/*
 * Robolectric tests for the FGwebview screen and PayLoadingDialog. Each web test builds the
 * activity with open(), then drives it through key events, clicks, or the clients and listeners
 * stored on the WebView shadow. The tests check finishing, back navigation, downloads, error pages
 * and the results returned to JS dialogs. click() and HostSession.runLooper let queued and delayed
 * work run between steps. The dialog test waits for the dots' drawables to change and checks the
 * running flag across dismiss().
 */
package com.cyberio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.widget.EditText;

import airhost.AirHostRun;
import airhost.HostSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The web page screen with its JS dialogs, and the pay loading dialog. */
@RunWith(RobolectricTestRunner.class)
public class WebScreenTest {

	/**
	 * The first test checks that the WebView loaded exactly this string.
	 */
	private static final String URL = "http://app.gamesdk.example:9000/message/question_answer.php";

	/**
	 * Starts FGwebview with url, title and online extras. setup() takes it through create, start
	 * and resume, so its views exist when it is returned.
	 */
	private static FGwebview open(boolean online) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FGwebview.class)
				.putExtra("url", URL).putExtra("title", "联系客服").putExtra("online", online);
		return Robolectric.buildActivity(FGwebview.class, intent).setup().get();
	}

	/**
	 * Runs queued work so the latest alert dialog exists, then clicks the given button on it. It
	 * runs the looper again so the click's answer reaches the JsResult.
	 */
	private static void click(int button) {
		HostSession.runLooper(50, 1000);
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		HostSession.runLooper(50, 1000);
	}

	@Test
	public void opensWithItsTitleAndBackLeavesAfterAWhile() {
		FGwebview page = open(false);
		assertEquals("联系客服", page.titleView.getText().toString());
		assertEquals(URL, shadowOf(page.webView).getLastLoadedUrl());
		// Back with no page history does not finish at once; the activity finishes only after the
		// looper has run for a while.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(page.isFinishing());
		HostSession.runLooper(100, 2000);
		assertTrue(page.isFinishing());
	}

	@Test
	public void backGoesBackInThePageUnlessOnline() {
		FGwebview page = open(false);
		// With history and online false, back steps back once inside the WebView instead of
		// leaving.
		shadowOf(page.webView).setCanGoBack(true);
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(page.webView).getGoBackInvocations());

		FGwebview service = open(true);
		shadowOf(service.webView).setCanGoBack(true);
		// An online page ignores its history: goBack is not called, and back leads to the same
		// delayed finish.
		service.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(0, shadowOf(service.webView).getGoBackInvocations());
		HostSession.runLooper(100, 2000);
		assertTrue(service.isFinishing());

		FGwebview toGame = open(false);
		// The togame button finishes the activity immediately, without running the looper.
		toGame.findViewById(ResourceHelper.getResourceId("togame", "id", toGame.getPackageName(), toGame)).performClick();
		assertTrue(toGame.isFinishing());
	}

	@Test
	public void downloadLinksGoToTheDownloadManagerAndAFailedPageShowsTheErrorPage() {
		AirHostRun.startDevice("860000000000001");
		FGwebview page = open(false);
		// Calling the stored download listener directly with an APK link must queue exactly one
		// DownloadManager request.
		shadowOf(page.webView).getDownloadListener().onDownloadStart(
				"http://file.portal.example:9000/download/game1.apk", "", "", "application/vnd.android.package-archive", 100);
		DownloadManager downloads = (DownloadManager) page.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(downloads).getRequestCount());

		// A load error on the page URL must make the WebView load local data containing the
		// failure text.
		shadowOf(page.webView).getWebViewClient().onReceivedError(page.webView, -2, "offline", URL);
		assertTrue(shadowOf(page.webView).getLastLoadData().data.contains("页面加载失败"));
	}

	@Test
	public void jsAlertConfirmAndPromptAnswerThePage() {
		FGwebview page = open(false);
		WebChromeClient chrome = shadowOf(page.webView).getWebChromeClient();
		final String[] answer = new String[1];
		// Records what the page would receive: the entered string for a JsPromptResult, otherwise
		// the boolean result as text.
		JsResult.ResultReceiver receiver = result -> answer[0] = result instanceof JsPromptResult
				? ((JsPromptResult) result).getStringResult() : String.valueOf(result.getResult());

		// onJsAlert must return true, so the app shows its own dialog, and the positive button
		// confirms it.
		assertTrue(chrome.onJsAlert(page.webView, URL, "hi", new JsResult(receiver)));
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("true", answer[0]);

		JsResult declined = new JsResult(receiver);
		chrome.onJsConfirm(page.webView, URL, "sure?", declined);
		click(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(shadowOf(declined).wasCancelled());
		// Cleared so the next check proves the second confirm answered, not a leftover value from
		// the alert.
		answer[0] = null;
		chrome.onJsConfirm(page.webView, URL, "sure?", new JsResult(receiver));
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("true", answer[0]);

		chrome.onJsPrompt(page.webView, URL, "name?", "guest", new JsPromptResult(receiver));
		// The prompt dialog's view is an EditText that starts with the page's default value.
		EditText input = (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		assertEquals("guest", input.getText().toString());
		input.setText("player1");
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("player1", answer[0]);
		JsPromptResult dismissed = new JsPromptResult(receiver);
		chrome.onJsPrompt(page.webView, URL, "name?", "guest", dismissed);
		click(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(shadowOf(dismissed).wasCancelled());
	}

	@Test
	public void payLoadingDotsAdvanceAndStopWhenClosed() {
		final PayLoadingDialog dialog = new PayLoadingDialog(AirHostRun.startDevice("860000000000001"));
		dialog.show();
		final int lit = ResourceHelper.getResourceId("fg_point_1", "drawable", dialog.context.getPackageName(), dialog.context);
		// Waits, with a limit of 5000, until the third dot shows the fg_point_1 drawable, which
		// proves the dots advance; the first dot must then show fg_point_0.
		assertTrue(HostSession.runUntil(() -> shadowOf(dialog.dots[2].getDrawable()).getCreatedFromResId() == lit, 5000));
		assertEquals(ResourceHelper.getResourceId("fg_point_0", "drawable", dialog.context.getPackageName(), dialog.context),
				shadowOf(dialog.dots[0].getDrawable()).getCreatedFromResId());
		assertTrue(dialog.running);
		// dismiss() must stop the animation and clear running.
		dialog.dismiss();
		assertFalse(dialog.running);
	}
}
