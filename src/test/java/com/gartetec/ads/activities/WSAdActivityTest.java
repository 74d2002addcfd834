package com.gartetec.ads.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.gartetec.ads.core.InterstitialManager;
import com.gartetec.ads.views.CommandParseWebView;
import com.gartetec.ads.views.ToolBar;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WSAdActivityTest {
	private static final String URL = "http://127.0.0.1/page";

	// Starts WSAdActivity with the options a command gives (name, value, ...) and runs its display
	public static ActivityController<WSAdActivity> start(Object... options) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WSAdActivity.class);
		for (int i = 0; i < options.length; i += 2) {
			String name = (String) options[i];
			Object value = options[i + 1];
			if (value instanceof Integer) {
				intent.putExtra(name, (int) (Integer) value);
			} else if (value instanceof Boolean) {
				intent.putExtra(name, (boolean) (Boolean) value);
			} else {
				intent.putExtra(name, (String) value);
			}
		}
		ActivityController<WSAdActivity> c = Robolectric.buildActivity(WSAdActivity.class, intent).setup();
		// With zero time, only the tasks already due run; delayed ones wait.
		idleFor(0);
		return c;
	}

	public static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	public static <T extends View> T find(View root, Class<T> type) {
		// Depth-first, with the root included; the first match wins, and null means none was
		// found.
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	// The activity going to the background and coming back (its decor view hidden, then shown)
	private static void hideAndShow(WSAdActivity a, boolean show) {
		// The decor view's visibility stands in for the activity leaving the screen and coming
		// back.
		a.getWindow().getDecorView().setVisibility(View.INVISIBLE);
		if (show) {
			a.getWindow().getDecorView().setVisibility(View.VISIBLE);
		}
	}

	@Test
	public void landingPageLoadsAndItsToolbarFollowsHistory() {
		WSAdActivity a = start("display", "landing_page", "url", URL, "hash_code", 7, "toolbar", true).get();
		// The landing page is the root of the content view.
		assertSame(a.landingPage, ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0));
		WebView web = find(a.landingPage, CommandParseWebView.class);
		assertEquals(URL, shadowOf(web).getLastLoadedUrl());
		assertEquals(Color.BLACK, ((ColorDrawable) a.landingPage.getBackground()).getColor());
		// Child 2 is the close button, which is gone without close_button.
		assertEquals(View.GONE, a.landingPage.getChildAt(2).getVisibility());
		ToolBar bar = find(a.landingPage, ToolBar.class);
		assertEquals(View.VISIBLE, bar.getVisibility());
		View back = bar.getChildAt(0), forward = bar.getChildAt(1);
		// Both buttons stay disabled until a page has finished.
		assertFalse(back.isEnabled() || forward.isEnabled());

		shadowOf(web).setCanGoBack(true);
		shadowOf(web).getWebViewClient().onPageFinished(web, URL);
		// Each finished page sets the buttons from the web view's history.
		assertTrue(back.isEnabled());
		assertFalse(forward.isEnabled());
		back.performClick();
		forward.performClick();
		bar.getChildAt(2).performClick();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		// Forward is disabled, so its click reaches nothing.
		assertEquals(0, shadowOf(web).getGoForwardInvocations());
		assertEquals(1, shadowOf(web).getReloadInvocations());

		// no duration, and no close on coming back: it stays until closed
		hideAndShow(a, true);
		// A minute passes with no close.
		idleFor(60_000);
		assertFalse(a.isFinishing());
		// Child 3 of the toolbar closes the activity.
		bar.getChildAt(3).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void landingPageCloseButtonTransparencyAndDuration() {
		WSAdActivity a = start("display", "landing_page", "url", URL, "hash_code", 7, "close_button", true,
				"transparent", true, "duration", 1000).get();
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) a.landingPage.getBackground()).getColor());
		// With close_button set, the toolbar stays gone even though it was asked for.
		assertEquals(View.GONE, find(a.landingPage, ToolBar.class).getVisibility());
		WebView web = find(a.landingPage, CommandParseWebView.class);
		shadowOf(web).getWebViewClient().onPageFinished(web, URL);
		// The duration counts from the finished page: 999 ms does nothing, and 1000 ms finishes.
		idleFor(999);
		assertFalse(a.isFinishing());
		idleFor(1);
		assertTrue(a.isFinishing());

		a = start("display", "landing_page", "url", URL, "hash_code", 7, "close_button", true).get();
		View close = a.landingPage.getChildAt(2);
		assertTrue(close instanceof ImageView && close.getVisibility() == View.VISIBLE);
		close.performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void crazyFinishesWhenShownAgainNotByDurationWhileHidden() {
		WSAdActivity a = start("display", "crazy", "url", URL, "hash_code", 7, "duration", 1000).get();
		WebView web = find(a.crazyView, CommandParseWebView.class);
		assertEquals(URL, shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebViewClient().onPageFinished(web, URL);
		hideAndShow(a, false);
		// While the activity is hidden, the full duration passes without a close. Being shown
		// again finishes it at once.
		idleFor(1000);
		assertFalse(a.isFinishing());
		a.getWindow().getDecorView().setVisibility(View.VISIBLE);
		assertTrue(a.isFinishing());
	}

	@Test
	public void staticInterstitialShowsCachedPageAndCloses() throws Exception {
		Bundle ad = new Bundle();
		ad.putInt("mode", 2);
		ad.putString("url", URL);
		// The ad is cached under hash 41 before the activity asks for it.
		InterstitialManager.getInstance().loadAd(RuntimeEnvironment.getApplication(), 41, ad);
		WebView cached = InterstitialManager.getInstance().getAd(41).getWebView();
		ActivityController<WSAdActivity> c = start("display", "interstitial", "mode", 2, "hash_code", 41,
				"appid", "app", "impression_id", "imp");
		WSAdActivity a = c.get();
		assertSame(a.staticView, ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0));
		ViewGroup frame = (ViewGroup) a.staticView.getChildAt(0);
		// The cached web view is moved into the activity's frame, not loaded again.
		assertSame(frame, cached.getParent());
		// the impression report reaches no server and fails without a word
		Thread.sleep(300);
		idleFor(0);
		assertFalse(a.isFinishing());
		a.staticView.getChildAt(1).performClick();
		assertTrue(a.isFinishing());
		c.pause().stop().destroy();
		// Closing drops the cached ad and destroys its web view.
		assertNull(InterstitialManager.getInstance().getAd(41));
		assertTrue(shadowOf(cached).wasDestroyCalled());
	}

	@Test
	public void interstitialWithoutIdsOrCachedAdFinishesAtOnce() {
		Bundle ad = new Bundle();
		ad.putInt("mode", 2);
		ad.putString("url", URL);
		InterstitialManager.getInstance().loadAd(RuntimeEnvironment.getApplication(), 42, ad);
		// Each start lacks one of hash_code, appid or impression_id, names a hash with no cached
		// ad, or asks for a mode other than the cached ad's. Each one finishes at once.
		assertTrue(start("display", "interstitial", "mode", 2, "hash_code", 42, "appid", "app").get().isFinishing());
		assertTrue(start("display", "interstitial", "mode", 2, "hash_code", 42, "impression_id", "imp").get().isFinishing());
		assertTrue(start("display", "interstitial", "mode", 2, "appid", "app", "impression_id", "imp").get().isFinishing());
		assertTrue(start("display", "interstitial", "mode", 2, "hash_code", 43, "appid", "app", "impression_id", "imp")
				.get().isFinishing());
		assertTrue(start("display", "interstitial", "mode", 3, "hash_code", 42, "appid", "app", "impression_id", "imp")
				.get().isFinishing());
	}
}
