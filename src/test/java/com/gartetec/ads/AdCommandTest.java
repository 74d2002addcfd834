package com.gartetec.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.gartetec.ads.activities.WSAdActivity;
import com.gartetec.ads.core.AdBroadcaster;
import com.gartetec.ads.core.AdEncoder;
import com.gartetec.ads.core.CachedAd;
import com.gartetec.ads.core.InterstitialManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 5, job 1: the commands an ad page gives through the URLs it opens in a banner. */
@RunWith(RobolectricTestRunner.class)
public class AdCommandTest {
	private Activity activity;
	private WSAdBanner banner;
	private WebView web;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		banner = new WSAdBanner(activity);
		web = (WebView) banner.getChildAt(0);
	}

	@After
	public void forgetTheLastParameters() {
		// AdEncoder keeps the last parameters in a singleton. Releasing them keeps one test's
		// options out of the next.
		AdEncoder.getInstance().release();
	}

	private boolean open(String query) {
		// True means the banner took the URL as a command. False means it ignored it.
		return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/ad?" + query);
	}

	private static String wsinfo(String options) {
		// The encoded form may wrap lines, so the newlines are dropped to keep it one query value.
		return "wsinfo=" + AdEncoder.encode(options).replace("\n", "");
	}

	@Test
	public void displayStartsTheAdActivityWithTheOptionsAndThePagesHash() {
		// The same command in three forms: URL-escaped, unescaped, and encoded in wsinfo.
		for (String query : new String[] {"display=landing_page&url=http%3A%2F%2F127.0.0.1%2Fp&duration=5&toolbar=true",
				"display=crazy&url=http://127.0.0.1/p&duration=5&toolbar=true",
				wsinfo("display=expando&url=http://127.0.0.1/p&duration=5&toolbar=true")}) {
			assertTrue(query, open(query));
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(WSAdActivity.class.getName(), started.getComponent().getClassName());
			// A plain query starts with "display=", which is 8 characters, so the name runs from
			// there to the first '&'.
			assertEquals(query.contains("wsinfo") ? "expando" : query.substring(8, query.indexOf('&')),
					started.getStringExtra("display"));
			assertEquals("http://127.0.0.1/p", started.getStringExtra("url"));
			assertEquals(5, started.getIntExtra("duration", 0));
			assertTrue(started.getBooleanExtra("toolbar", false));
			// The page's hash ties the ad activity to this banner's web view.
			assertEquals(web.hashCode(), started.getIntExtra("hash_code", 0));
		}
	}

	@Test
	public void interstitialCachesTheAdUnderThePagesHash() {
		assertTrue(open("display=interstitial&url=http://127.0.0.1/i"));
		// The plain query without mode is still taken (true) but caches nothing.
		assertNull("mode 0 is no ad", InterstitialManager.getInstance().getAd(web.hashCode()));
		assertTrue(open(wsinfo("display=interstitial&mode=2&url=http://127.0.0.1/i&appid=a1")));
		CachedAd ad = InterstitialManager.getInstance().getAd(web.hashCode());
		assertEquals("a1", ad.getOptions().getString("appid"));
		assertEquals(2, ad.getOptions().getInt("mode"));
		assertEquals(web.hashCode(), ad.getOptions().getInt("hash_code"));
		assertNotNull(ad.getWebView());
		// An interstitial is only cached; no activity starts.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void cmdReachesTheReceiversOfThePagesHashAndTheHashlessOnes() {
		WSAdBanner other = new WSAdBanner(activity);
		List<String> heard = new ArrayList<>();
		new AdBroadcaster(activity, web.hashCode()).register("bannerFadeout", () -> heard.add("same"));
		// A receiver with another hash must not hear the command; the hashless one hears every
		// hash.
		new AdBroadcaster(activity, web.hashCode() + 1).register("bannerFadeout", () -> heard.add("other"));
		new AdBroadcaster(activity).register("bannerFadeout", () -> heard.add("any"));
		assertTrue(open("cmd=bannerFadeout"));
		assertTrue(open(wsinfo("cmd=showBanner")));
		// Broadcasts reach the receivers only when the main looper runs.
		shadowOf(getMainLooper()).idle();
		assertEquals(2, heard.size());
		assertTrue(heard.containsAll(List.of("same", "any")));
		assertEquals(View.VISIBLE, banner.getVisibility());
		// showBanner shows only the banner whose page sent it; the other stays hidden.
		assertEquals(View.INVISIBLE, other.getVisibility());
	}

	@Test
	public void aUrlWithoutACommandChangesNothing() {
		List<String> heard = new ArrayList<>();
		new AdBroadcaster(activity).register("showBanner", () -> heard.add("any"));
		// No command, or an unknown command even with a display beside it, returns false and
		// changes nothing.
		assertFalse(open("x=1"));
		assertFalse(open("cmd=unknown&display=banner"));
		assertFalse(open(wsinfo("cmd=unknown")));
		shadowOf(getMainLooper()).idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNull(InterstitialManager.getInstance().getAd(web.hashCode()));
		assertTrue(heard.isEmpty());
		assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().isEmpty());
		assertEquals(View.INVISIBLE, banner.getVisibility());
	}
}
