package com.gartetec.ads.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.gartetec.ads.core.AdBroadcaster;
import com.gartetec.ads.core.AdEncoder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Issue 5, job 3: the broadcasts WSAdActivity sends and takes. */
@RunWith(RobolectricTestRunner.class)
public class WSAdActivityBroadcastTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final List<String> heard = new ArrayList<>();

	private void listen(AdBroadcaster broadcaster, String name) {
		// Registers three actions on the broadcaster, each heard with the given prefix, so the log
		// shows which broadcaster heard it.
		for (String action : new String[] {"disableAdRotate", "showBanner", "reloadBanner"}) {
			broadcaster.register(action, () -> heard.add(name + action));
		}
	}

	private ActivityController<WSAdActivity> start(String display, int hash) {
		Intent intent = new Intent(app, WSAdActivity.class).putExtra("display", display)
				.putExtra("hash_code", hash).putExtra("url", "http://127.0.0.1/p");
		ActivityController<WSAdActivity> controller = Robolectric.buildActivity(WSAdActivity.class, intent).setup();
		shadowOf(getMainLooper()).idle();
		return controller;
	}

	private void close(ActivityController<WSAdActivity> controller) {
		controller.pause().stop().destroy();
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void tellsItsBannerToPauseOnStartAndToShowOnCloseAndToReloadAfterALandingPage() {
		listen(new AdBroadcaster(app, 7), "");
		// The broadcaster with hash 8 must hear nothing from activities started with hash 7.
		listen(new AdBroadcaster(app, 8), "other ");
		ActivityController<WSAdActivity> landing = start("landing_page", 7);
		// Starting tells the banner to stop rotating.
		assertEquals(List.of("disableAdRotate"), heard);
		close(landing);
		// Closing a landing page sends showBanner, then reloadBanner. The crazy display below
		// sends only showBanner.
		assertEquals(List.of("disableAdRotate", "showBanner", "reloadBanner"), heard);
		heard.clear();
		close(start("crazy", 7));
		assertEquals(List.of("disableAdRotate", "showBanner"), heard);
	}

	@Test
	public void closeAllFinishesItAndKeepsTheAdParameters() {
		listen(new AdBroadcaster(app), "any ");
		ActivityController<WSAdActivity> crazy = start("crazy", 0);
		AdEncoder.getInstance().storeParameters(List.of(new BasicNameValuePair("display", "crazy")));
		// Hash 5 matches no activity, yet the activity still finishes: this command is not limited
		// by hash.
		AdBroadcaster.sendCommand(app, 5, "closeAllWSAdActivity");
		shadowOf(getMainLooper()).idle();
		assertTrue(crazy.get().isFinishing());
		close(crazy);
		// The parameters stored above survive a close by this command. A close by hand, below,
		// releases them.
		assertTrue(AdEncoder.getInstance().isEnabled());
		close(start("crazy", 0));
		assertFalse("closed by hand, it forgets them", AdEncoder.getInstance().isEnabled());
		assertTrue("without a hash it tells no banner", heard.isEmpty());
	}
}
