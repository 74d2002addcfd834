package com.gartetec.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.gartetec.ads.core.AdBroadcaster;
import com.gartetec.ads.device.AdSettings;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WSAdBannerTest {
	private static final String PAGE = "http://127.0.0.1/ad";
	private Activity activity;
	private WSAdBanner top, bottom;
	private int received, failed;

	@Before
	public void setUp() throws Exception {
		// Both fields are static and shared by all banners, so each test starts from a clean
		// slate.
		WSAdBanner.lastValidUrl = null;
		requested();
		// Cleared so the wait below can tell when the id has been read from ANDROID_ID.
		AdSettings.getInstance().setDeviceId("");
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		top = banner();
		layout.addView(top);
		// The weighted spacer puts one banner at the top of the screen and one at the bottom. The
		// banners' gravity follows their place, as the first test checks.
		layout.addView(new View(activity), new LinearLayout.LayoutParams(-1, 0, 1));
		bottom = banner();
		layout.addView(bottom);
		activity.setContentView(layout);
		// Robolectric leaves the window GONE; a shown window tells its views it is visible
		layout.dispatchWindowVisibilityChanged(View.VISIBLE);
		idle();
		// The device id is read off the main thread; this waits at most 250 × 20 ms = 5 s.
		for (int i = 0; i < 250 && !"dev-1".equals(AdSettings.getInstance().getDeviceId()); i++) {
			Thread.sleep(20);
		}
		Thread.sleep(200); // both banners' fetches, started together, are done
		idle();
	}

	private WSAdBanner banner() {
		WSAdBanner b = new WSAdBanner(activity);
		b.setApplicationId("app-1");
		b.limitSizeInLandscapeOrientation(true);
		b.setWSAdListener(new WSAdListener() {
			public void onReceived() { received++; }
			public void onFailedToReceive() { failed++; }
		});
		return b;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	// Whether the banner posted a request since the last call (the time of the last one, then cleared)
	private static boolean requested() throws Exception {
		Field f = WSAdBanner.class.getDeclaredField("lastRequestTime");
		f.setAccessible(true);
		// Reading also clears, so each call reports only the requests made since the last one.
		boolean was = f.get(null) != null;
		f.set(null, null);
		return was;
	}

	private static WebView web(WSAdBanner b) {
		return (WebView) b.getChildAt(0);
	}

	private static WebViewClient client(WSAdBanner b) {
		return shadowOf(web(b)).getWebViewClient();
	}

	@Test
	public void bannerLoadsShowsFollowsBroadcastsAndUnregisters() throws Exception {
		assertEquals(Gravity.TOP, top.getGravity());
		assertEquals(Gravity.BOTTOM, bottom.getGravity());
		assertEquals("dev-1", AdSettings.getInstance().getDeviceId());
		assertTrue(requested());
		assertEquals(View.INVISIBLE, top.getVisibility());

		client(top).onPageFinished(web(top), PAGE);
		assertEquals(View.VISIBLE, top.getVisibility());
		assertEquals(1, received);

		int hash = web(top).hashCode();
		// A fadeout with the other banner's hash leaves this one shown.
		AdBroadcaster.sendCommand(activity, web(bottom).hashCode(), "bannerFadeout");
		idle();
		assertEquals(View.VISIBLE, top.getVisibility());
		AdBroadcaster.sendCommand(activity, hash, "bannerFadeout");
		idle();
		assertEquals(View.INVISIBLE, top.getVisibility());
		AdBroadcaster.sendCommand(activity, hash, "showBanner");
		idle();
		assertEquals(View.VISIBLE, top.getVisibility());

		top.pauseAd();
		assertEquals("javascript:timer.pause()", shadowOf(web(top)).getLastLoadedUrl());
		top.resumeAd();
		assertEquals("javascript:timer.resume()", shadowOf(web(top)).getLastLoadedUrl());

		int before = shadowOf(activity.getApplication()).getRegisteredReceivers().size();
		top.destroy();
		// destroy unregisters this banner's four receivers.
		assertEquals(before - 4, shadowOf(activity.getApplication()).getRegisteredReceivers().size());
	}

	@Test
	public void pageErrorsRetryThenFailAndScheduleRefresh() throws Exception {
		requested();
		client(top).onPageFinished(web(top), PAGE);
		// Each of the first three errors hides the banner and retries after exactly 500 ms: none
		// at 490, one by 500. The listener hears nothing.
		for (int i = 0; i < 3; i++) {
			client(top).onReceivedError(web(top), -2, "x", PAGE);
			assertEquals(View.INVISIBLE, top.getVisibility());
			assertEquals(0, failed);
			idleFor(490);
			assertFalse(requested());
			idleFor(10);
			assertTrue(requested());
		}
		// The fourth error in a row is the failure.
		client(top).onReceivedError(web(top), -2, "x", PAGE);
		assertEquals(1, failed);
		assertEquals(View.INVISIBLE, top.getVisibility());
		// After a failure, a refresh comes at 180 s: none by 179 s, one by 180 s.
		idleFor(179_000);
		assertFalse(requested());
		idleFor(1_000);
		assertTrue(requested());

		// hidden window: the failed banner stops refreshing, and asks again once shown
		client(top).onReceivedError(web(top), -2, "x", PAGE);
		// While the window is hidden, no refresh is posted, however long it waits.
		top.dispatchWindowVisibilityChanged(View.GONE);
		idleFor(200_000);
		assertFalse(requested());
		top.dispatchWindowVisibilityChanged(View.VISIBLE);
		// Becoming visible asks at once, with no idling needed.
		assertTrue(requested());
	}
}
