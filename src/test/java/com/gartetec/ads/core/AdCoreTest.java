package com.gartetec.ads.core;

import static android.location.LocationManager.NETWORK_PROVIDER;
import static android.os.Looper.getMainLooper;
import static java.util.concurrent.TimeUnit.DAYS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;

import com.gartetec.ads.device.AdSettings;
import com.gartetec.ads.views.CommandParseWebView;
import com.gartetec.utils.StringCodec;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

/** Issue 5, jobs 5 to 7: device info, encoded URL reuse, cache upkeep. */
@RunWith(RobolectricTestRunner.class)
public class AdCoreTest {
	private final Context app = RuntimeEnvironment.getApplication();

	private static String query(AdRequestParams params) {
		// The trailing "&" lets every field, the last included, be matched as "key=value&" without
		// also matching a longer value that starts the same way.
		return StringCodec.decodeBase64(params.getEncodedParams()) + "&";
	}

	@Test
	public void fetchInfoFillsTheSettingsThenCallsBackAndTheRequestCarriesThem() throws Exception {
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev42");
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("Op");
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperator("46692");
		AdSettings settings = AdSettings.getInstance();
		// Clearing the id first means the "dev42" seen later can only have come from fetchInfo.
		settings.setDeviceId("");
		String[] seen = new String[1];
		CountDownLatch done = new CountDownLatch(1);
		AdRequestParams params = new AdRequestParams(app);
		params.fetchInfo(() -> {
			seen[0] = settings.getDeviceId();
			done.countDown();
		});
		// The callback may arrive on another thread; the latch waits up to 5 s for it.
		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertEquals("dev42", seen[0]);
		assertEquals(Build.MODEL, settings.getModel());
		assertEquals("Android " + Build.VERSION.RELEASE, settings.getPlatform());
		assertEquals(Locale.getDefault().getLanguage(), settings.getLocale());
		assertEquals(Locale.getDefault().getCountry(), settings.getCountry());
		// 320x470 is the screen size of Robolectric's default display.
		assertEquals("320x470", settings.getScreenSize());
		String query = query(params);
		// Pins the setting that goes under each key as the request sends it; the pairs do not
		// follow what the key names suggest.
		for (String field : new String[] {"uuid=dev42", "os=" + Build.MODEL, "mod=320x470", "osv=Op", "density=46692",
				"cnc=" + settings.getLocale(), "phone_number=" + settings.getPlatform()}) {
			assertTrue(query, query.contains(field + "&"));
		}
	}

	@Test
	public void theRequestCarriesALocationOnlyWhenTheNetworkProviderGivesAnAccurateOne() {
		ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
		AdRequestParams params = new AdRequestParams(app);
		Location location = new Location(NETWORK_PROVIDER);
		location.setLatitude(25.5);
		location.setLongitude(121.25);
		// A 6000 m accuracy is too coarse to be sent; the 30 m fix below is accepted.
		location.setAccuracy(6000);
		locations.setLastKnownLocation(NETWORK_PROVIDER, location);
		// With the provider disabled no location is sent, even though a last-known one is set.
		locations.setProviderEnabled(NETWORK_PROVIDER, false);
		assertFalse(query(params).contains("lat="));
		locations.setProviderEnabled(NETWORK_PROVIDER, true);
		assertFalse("too inaccurate", query(params).contains("lat="));
		location.setAccuracy(30);
		// Registers the fix again with its new 30 m accuracy.
		locations.setLastKnownLocation(NETWORK_PROVIDER, location);
		// Accuracy is written as a float, hence "30.0".
		assertTrue(query(params).contains("&lat=25.5&lon=121.25&acc=30.0&"));
	}

	@Test
	public void encodeUrlReplacesTheSizeInsideWsinfoAndGivesNullWithoutOne() throws Exception {
		// wsinfo is AdEncoder-encoded and then URL-encoded, so encodeUrl has to undo both layers
		// before it can change the size.
		String wsinfo = URLEncoder.encode(AdEncoder.encode("appid=a1&maxwidth=9&width=320&height=50"), "UTF-8");
		String url = AdEncoder.getInstance().encodeUrl("http://127.0.0.1/ad?a=1&wsinfo=" + wsinfo + "&b=2", 640, 100);
		assertTrue(url, url.startsWith("http://127.0.0.1/ad?a=1&wsinfo=") && url.endsWith("&b=2"));
		String info = StringCodec.decodeBase64(URLDecoder.decode(url.split("wsinfo=")[1].split("&")[0], "UTF-8"));
		// Only width and height change; maxwidth and the other pairs keep their values and order.
		assertEquals("appid=a1&maxwidth=9&width=640&height=100", info);
		// Without a wsinfo parameter, or without any query at all, encodeUrl returns null.
		assertNull(AdEncoder.getInstance().encodeUrl("http://127.0.0.1/ad?a=1&b=2", 640, 100));
		assertNull(AdEncoder.getInstance().encodeUrl("http://127.0.0.1/ad", 640, 100));
	}

	private CommandParseWebView setupCache() {
		CommandParseWebView view = new CommandParseWebView(new View(app));
		view.setupCache();
		// setupCache posts its work to the main looper; idling runs it before the checks.
		shadowOf(getMainLooper()).idle();
		return view;
	}

	@Test
	public void theDailyTaskClearsTheCachesOnlyOnceTheStampIsOverTwoDaysOld() throws Exception {
		File page = new File(app.getCacheDir(), "wsad/page.html");
		File database = app.getDatabasePath("webview.db");
		SharedPreferences prefs = app.getSharedPreferences("WSAdSharePref", Context.MODE_PRIVATE);
		long now = System.currentTimeMillis();
		// The database file must exist beforehand so that its deletion can be observed.
		database.getParentFile().mkdirs();
		assertTrue(database.createNewFile());
		// Stamps: 0 (none saved), one day old, three days old. Only the last is over two days.
		for (long stamp : new long[] {0, now - DAYS.toMillis(1), now - DAYS.toMillis(3)}) {
			prefs.edit().putLong("WSCache", stamp).commit();
			page.getParentFile().mkdirs();
			page.createNewFile();
			CommandParseWebView view = setupCache();
			boolean old = stamp == now - DAYS.toMillis(3);
			assertEquals(old, shadowOf(view).didClearCacheIncludeDiskFiles());
			assertEquals(!old, page.exists());
			assertEquals(!old, database.exists());
			long after = prefs.getLong("WSCache", 0);
			// A missing or stale stamp is replaced by the current time; a recent one is left
			// unchanged.
			assertTrue("a fresh stamp stays", old || stamp == 0 ? after >= now : after == stamp);
		}
	}

	@Test
	public void adCleanerClearsTheWsadFolderOnly() throws Exception {
		File page = new File(app.getCacheDir(), "wsad/page.html");
		File other = new File(app.getCacheDir(), "other.txt");
		page.getParentFile().mkdirs();
		assertTrue(page.createNewFile() && other.createNewFile());
		// release deletes only what is under the cache's wsad folder.
		AdCleaner.getInstance().release(app);
		assertFalse(page.exists());
		assertTrue(other.exists());
	}
}
