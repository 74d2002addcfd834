package com.gartetec.ads;

import static android.os.Looper.getMainLooper;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;

import com.gartetec.ads.activities.WSAdActivity;
import com.gartetec.ads.core.AdEncoder;
import com.gartetec.ads.core.CachedAd;
import com.gartetec.ads.core.InterstitialManager;
import com.gartetec.ads.device.AdSettings;
import com.gartetec.utils.StringCodec;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 5, job 2: WSAdInterstitial from the load request to show and destroy. */
@RunWith(RobolectricTestRunner.class)
public class WSAdInterstitialTest {
	private final List<String> heard = new ArrayList<>();
	private Activity activity;
	private WSAdInterstitial ad;

	@Before
	@After
	public void noAdActivityActive() throws Exception {
		Field active = WSAdActivity.class.getDeclaredField("active");
		active.setAccessible(true);
		active.set(null, false);
	}

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		ad = new WSAdInterstitial(activity, "app1");
		ad.setWSAdListener(new WSAdListener() {
			public void onReceived() {
				heard.add("received");
			}

			public void onFailedToReceive() {
				heard.add("failed");
			}
		});
	}

	private void answer(String json) {
		// Feeds the loader's answer straight to the callback, without any network.
		new InterstitialRequestCallback(ad, false).onSuccess(json);
	}

	private void waitForAnswers(int count) throws InterruptedException {
		// Waits at most 5 s for the answers, then 200 ms more, so an extra late answer would still
		// be counted.
		for (int i = 0; i < 250 && heard.size() < count; i++) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idle();
		}
		Thread.sleep(200);
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void loadAdFetchesTheDeviceInfoThenFailsAtTheLoaderAfterOneRetry() throws Exception {
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "dev42");
		AdSettings.getInstance().setDeviceId("");
		ad.loadAd();
		waitForAnswers(1);
		// Only one failure reaches the listener, although the loader is asked twice.
		assertEquals(List.of("failed"), heard);
		assertEquals("dev42", AdSettings.getInstance().getDeviceId());
		assertFalse(ad.isReady());

		// the same with a loader on 127.0.0.1 that fails: it is asked twice, with the request's wsinfo
		List<String> posts = new ArrayList<>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String body = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), UTF_8), "UTF-8");
			// The body is the form field wsinfo, URL-decoded, then Base64-decoded here.
			posts.add(StringCodec.decodeBase64(body.substring("wsinfo=".length())));
			// Status 500 with no body, so every post fails.
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
		server.start();
		Field path = WSAdInterstitial.class.getDeclaredField("interstitialPath");
		path.setAccessible(true);
		// Saved and put back in finally, so the other tests keep the usual path.
		Object placeholder = path.get(null);
		path.set(null, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
		try {
			ad.loadAd();
			waitForAnswers(2);
		} finally {
			path.set(null, placeholder);
			server.stop(0);
		}
		// The first entry is left from the load above. One load gives one failure, after two
		// posts.
		assertEquals(List.of("failed", "failed"), heard);
		assertEquals(2, posts.size());
		// The second post is checked, so the retry sends the same app and device ids.
		assertTrue(posts.get(1), posts.get(1).startsWith("appid=app1&uuid=dev42&"));
	}

	@Test
	public void aLoaderAnswerCachesTheAdWhichIsReadyWhenItsPageHasLoadedAndShows() {
		answer("{\"wsinfo\":\"" + AdEncoder.encode("display=interstitial&mode=2&url=http://127.0.0.1/x&impression_id=i1&appid=a1") + "\"}");
		CachedAd cached = InterstitialManager.getInstance().getAd(ad.requestId);
		WebView page = cached.getWebView();
		// The page is at half progress, so the ad is not ready. show does nothing and the listener
		// is not called.
		shadowOf(page).getWebChromeClient().onProgressChanged(page, 50);
		ad.show();
		assertFalse(ad.isReady());
		assertTrue(heard.isEmpty());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Progress 100 makes the ad ready and tells the listener once.
		shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
		assertTrue(ad.isReady());
		assertEquals(List.of("received"), heard);
		ad.show();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(WSAdActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("interstitial", started.getStringExtra("display"));
		assertEquals(2, started.getIntExtra("mode", 0));
		assertEquals("http://127.0.0.1/x", started.getStringExtra("url"));
		assertEquals("i1", started.getStringExtra("impression_id"));
		assertEquals("a1", started.getStringExtra("appid"));
		assertEquals(ad.requestId, started.getIntExtra("hash_code", 0));
		// A shown ad is no longer ready; showing it again takes a new load.
		assertFalse(ad.isReady());
		ad.destroy();
		assertSame("a shown ad stays for its activity", cached, InterstitialManager.getInstance().getAd(ad.requestId));
	}

	@Test
	public void aFailedAnswerTellsTheListenerAndDestroyDropsAnUnshownAd() {
		// A failed answer caches nothing and tells the listener.
		answer("{\"success\":\"false\"}");
		assertEquals(List.of("failed"), heard);
		assertNull(InterstitialManager.getInstance().getAd(ad.requestId));
		answer("{\"wsinfo\":\"" + AdEncoder.encode("display=interstitial&mode=1&url=http://127.0.0.1/x") + "\"}");
		assertNotNull(InterstitialManager.getInstance().getAd(ad.requestId));
		ad.destroy();
		// destroy drops a cached ad that was never shown.
		assertNull(InterstitialManager.getInstance().getAd(ad.requestId));
	}
}
