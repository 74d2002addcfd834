package com.lorlerix.ruler.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.gartetec.ads.WSAdBanner;
import com.lorlerix.ruler.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Keeps the emulated active network so that online() can restore it after reset() clears it.
	 */
	private static NetworkInfo network;

	// Tests run offline unless they test banners: a banner's device-info thread would outlive them
	@Before
	public void reset() throws Exception {
		// Static state outlives a test within the same run, so each test starts from a reset.
		MainActivity.pendingRefresh = false;
		// lastRequestTime is a static field; null means no banner request has been made yet.
		lastRequestTime().set(null, null);
		network = connectivity().getActiveNetworkInfo();
		// A null active network makes the activities treat the device as offline.
		shadowOf(connectivity()).setActiveNetworkInfo(null);
	}

	@Test
	public void startShowsRulerReadingsAndBannerArea() throws Exception {
		online();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertSame(MainActivity.ruler, main.findViewById(R.id.ruler));
		assertEquals(View.VISIBLE, MainActivity.ruler.getVisibility());
		assertTrue(MainActivity.ruler.getWidth() > 0);
		for (int id : new int[] { R.id.mmLength, R.id.mmUnit, R.id.cmLength, R.id.cmUnit, R.id.inchLength, R.id.inchUnit, R.id.leftZero })
			assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
		ViewGroup adLayout = main.findViewById(R.id.adLayout);
		assertSame(main.adLayout, adLayout);
		assertEquals(1, adLayout.getChildCount());
		assertSame(main.banner, adLayout.getChildAt(0));
		waitBannerRequest();
	}

	@Test
	public void rulerDrawnInCmAndTouchReadsLengthFromZero() {
		MainActivity main = start();
		// At 160 dpi a cm is 160 / 2.54 ≈ 63 px; touching there reads 10 mm, 1 cm and 10 / 25.4 ≈
		// 0.39 inch.
		assertEquals(63, tenthTickX(), 0.1);// a cm at 160 dpi
		touch(63);
		assertReadings(main, "10.00", "1.00", "0.39");
	}

	@Test
	public void menuTogglesLeftZeroAndNextStartKeepsIt() {
		MainActivity main = start();
		assertTrue(shadowOf(main).clickMenuItem(R.id.menuLeftZero));
		idle();
		assertEquals(View.GONE, main.findViewById(R.id.leftZero).getVisibility());
		assertFalse(prefs(main).getBoolean("left_zero_visible", true));

		MainActivity next = start();
		assertEquals(View.GONE, next.findViewById(R.id.leftZero).getVisibility());
		shadowOf(next).clickMenuItem(R.id.menuLeftZero);
		idle();
		assertEquals(View.VISIBLE, next.findViewById(R.id.leftZero).getVisibility());
		assertTrue(prefs(next).getBoolean("left_zero_visible", false));
	}

	// setup() gives the window no focus here; the platform's focus event is played with windowFocusChanged(true)
	@Test
	public void whatsNewShowsOnFirstStartUntilOk() {
		// Popups are tracked on the application, so a later start can be checked for opening a new
		// one.
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
		assertNull(shadowOf(first.get().getApplication()).getLatestPopupWindow());
		first.windowFocusChanged(true);
		PopupWindow popup = shadowOf(first.get().getApplication()).getLatestPopupWindow();
		assertTrue(popup instanceof WhatsNewPopup && popup.isShowing());

		popup.getContentView().findViewById(R.id.okButton).performClick();
		assertFalse(popup.isShowing());
		// The flag is stored as false once OK is pressed, so the next start shows no popup.
		assertFalse(prefs(first.get()).getBoolean("current_whats_new112", true));

		ActivityController<MainActivity> next = Robolectric.buildActivity(MainActivity.class).setup();
		next.windowFocusChanged(true);
		// The latest popup is still the first one: the next start opened none.
		assertSame(popup, shadowOf(next.get().getApplication()).getLatestPopupWindow());
	}

	@Test
	public void aboutLinkOpensNewFunctionsPage() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, menu(start(), R.id.menuAbout)).setup().get();
		about.findViewById(R.id.aboutLink).performClick();
		assertBrowser(about, R.string.string_newfun_path);
	}

	@Test
	public void rateButtonOpensStoreAndCloses_laterJustCloses() {
		// The same intent is used for both RateActivity starts.
		Intent intent = menu(start(), R.id.menuRate);
		RateActivity rate = Robolectric.buildActivity(RateActivity.class, intent).setup().get();
		rate.findViewById(R.id.rateButton).performClick();
		assertBrowser(rate, R.string.string_download_path);
		assertTrue(rate.isFinishing());

		RateActivity later = Robolectric.buildActivity(RateActivity.class, intent).setup().get();
		later.findViewById(R.id.laterButton).performClick();
		assertTrue(later.isFinishing());
		// Later starts nothing, not even the store.
		assertNull(shadowOf(later).getNextStartedActivity());
	}

	@Test
	public void failedAdMobGivesWsBannerWhichIsRemovedWhenItFails() throws Exception {
		online();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The AdMob view exists but is not in the layout; the WS banner holds the slot instead.
		assertNull(main.adView.getParent());
		failBanner(main, main.banner);

		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, menu(main, R.id.menuSetting)).setup().get();
		assertNull(setting.adView.getParent());
		failBanner(setting, setting.banner);

		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, menu(main, R.id.menuAbout)).setup().get();
		assertNull(about.adView.getParent());
		failBanner(about, about.banner);
	}

	@Test
	public void noNetworkAddsNoAdView() {
		MainActivity main = start();
		Activity setting = Robolectric.buildActivity(SettingActivity.class, menu(main, R.id.menuSetting)).setup().get();
		Activity about = Robolectric.buildActivity(AboutActivity.class, menu(main, R.id.menuAbout)).setup().get();
		idle();
		for (Activity a : new Activity[] { main, setting, about })
			assertEquals(0, ((ViewGroup) a.findViewById(R.id.adLayout)).getChildCount());
		// Offline, neither ad view is even created.
		assertNull(main.adView);
		assertNull(main.banner);
	}

	// The WS banner's page fails 4 times: 3 retries, 500 ms apart, then its listener removes it
	private void failBanner(Activity activity, WSAdBanner banner) throws Exception {
		// Clearing lastRequestTime before each failure lets every retry be seen as a new request.
		ViewGroup adLayout = activity.findViewById(R.id.adLayout);
		assertEquals(1, adLayout.getChildCount());
		assertSame(banner, adLayout.getChildAt(0));
		waitBannerRequest();
		WebView web = (WebView) banner.getChildAt(0);
		WebViewClient client = shadowOf(web).getWebViewClient();
		for (int i = 0; i < 3; i++) {
			lastRequestTime().set(null, null);
			client.onReceivedError(web, -2, "x", "http://127.0.0.1/");
			idle();
			// A retry is not sent at once: it waits 500 ms.
			assertNull(lastRequestTime().get(null));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			waitBannerRequest();
			assertSame(banner, adLayout.getChildAt(0));
		}
		// The fourth failure is past the three retries, so the listener removes the banner.
		client.onReceivedError(web, -2, "x", "http://127.0.0.1/");
		idle();
		assertEquals(0, adLayout.getChildCount());
	}

	// The banner fetches device info on a thread, then posts its request on the main thread
	static void waitBannerRequest() throws Exception {
		// Polls for up to 5 s, because the request is posted to the main looper only after the
		// info thread finishes.
		for (int i = 0; i < 250 && lastRequestTime().get(null) == null; i++) {
			Thread.sleep(20);
			idle();
		}
		assertNotNull(lastRequestTime().get(null));
	}

	static Field lastRequestTime() throws Exception {
		// Reads a private static field of WSAdBanner, so get and set take a null target.
		Field f = WSAdBanner.class.getDeclaredField("lastRequestTime");
		f.setAccessible(true);
		return f;
	}

	static ConnectivityManager connectivity() {
		return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	static void online() {
		shadowOf(connectivity()).setActiveNetworkInfo(network);
	}

	static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static Intent menu(Activity main, int item) {
		shadowOf(main).clickMenuItem(item);
		return shadowOf(main).getNextStartedActivity();
	}

	static void touch(float x) {
		// A single ACTION_DOWN at y = 10 is enough for the ruler to take a reading at x.
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0);
		MainActivity.ruler.dispatchTouchEvent(down);
		down.recycle();
		idle();
	}

	// Where the ruler draws its tenth small tick (the first numbered one)
	static float tenthTickX() {
		// The shadow canvas records the ruler's lines; getDrawnLine(10) is the eleventh line
		// drawn, and its startX is the tick position.
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 100, Bitmap.Config.ARGB_8888));
		MainActivity.ruler.draw(canvas);
		return shadowOf(canvas).getDrawnLine(10).startX;
	}

	static void assertReadings(Activity main, String mm, String cm, String inch) {
		assertEquals(mm, ((TextView) main.findViewById(R.id.mmLength)).getText().toString());
		assertEquals(cm, ((TextView) main.findViewById(R.id.cmLength)).getText().toString());
		assertEquals(inch, ((TextView) main.findViewById(R.id.inchLength)).getText().toString());
	}

	static void assertBrowser(Activity activity, int urlId) {
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse(activity.getString(urlId)), view.getData());
	}

	static android.content.SharedPreferences prefs(Context c) {
		// "set" is the preferences file holding left_zero_visible and the what's-new flag.
		return c.getSharedPreferences("set", Context.MODE_PRIVATE);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
