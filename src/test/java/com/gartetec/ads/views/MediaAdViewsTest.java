package com.gartetec.ads.views;

import static com.gartetec.ads.activities.WSAdActivityTest.idleFor;
import static com.gartetec.ads.activities.WSAdActivityTest.start;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gartetec.ads.activities.WSAdActivity;
import com.gartetec.ads.buttons.ButtonType;
import com.gartetec.ads.buttons.IconCache;
import com.gartetec.ads.core.InterstitialManager;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MediaAdViewsTest {
	/**
	 * Bytes served as the ad image at /a.png.
	 */
	private static final byte[] PNG = Base64.getDecoder()
			.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAAC0lEQVR4nGNgAAIAAAUAAXpeqz8AAAAASUVORK5CYII=");
	/**
	 * The video is never really played; the tests drive it through the shadow's prepared and
	 * completion listeners.
	 */
	private static final String VIDEO = "http://127.0.0.1/v.mp4";
	private HttpServer server;
	private String image;

	@Before
	public void serveImage() throws Exception {
		// Port 0 takes a free port; the image URL is built from the port actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/a.png", x -> {
			x.sendResponseHeaders(200, PNG.length);
			x.getResponseBody().write(PNG);
			// Closing ends the exchange; otherwise the client would keep waiting for the body.
			x.close();
		});
		server.start();
		image = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.png";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private static View content(Activity a) {
		return ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static Drawable icon(ButtonType type) {
		return IconCache.getInstance().getButtonIcon(RuntimeEnvironment.getApplication(), type);
	}

	private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
		// Polls for up to 250 × 20 ms, about 5 s, and runs the main looper each round so results
		// posted there reach the views.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			idleFor(0);
		}
		assertTrue(done.getAsBoolean());
	}

	// An expando started as a command starts it, once its image has loaded (DrawableProvider)
	private ExpandoView expando(int duration) throws Exception {
		ExpandoView v = (ExpandoView) content(start("display", "expando", "hash_code", 7, "mode", 1, "position", 80,
				"image_url", image, "video_url", VIDEO, "duration", duration).get());
		// The slide-in starts only once the image has loaded, so a set animation marks the ad as
		// shown.
		waitFor(() -> v.getAnimation() != null);
		return v;
	}

	@Test
	public void expandoLoadsSlidesInAndItsButtonsWork() throws Exception {
		ExpandoView v = expando(0);
		Activity a = (Activity) v.context;
		assertNotNull(v.imageView.getDrawable());
		assertSame(v.slideInAnimation, v.getAnimation());
		assertEquals(VIDEO, shadowOf(v.videoView).getVideoURIString());
		assertEquals(ShadowVideoView.START, shadowOf(v.videoView).getCurrentVideoState());
		idleFor(100);
		assertEquals(View.VISIBLE, v.getVisibility());

		// sound: nothing until the video is prepared, which mutes it; then it toggles
		v.soundButton.performClick();
		assertSame(icon(ButtonType.EXPANDO_SOUND_BUTTON_DISABLE), v.soundButton.getDrawable());
		MediaPlayer player = new MediaPlayer();
		shadowOf(v.videoView).getOnPreparedListener().onPrepared(player);
		// Preparing mutes the player, so its volume starts at 0.
		assertEquals(0f, shadowOf(player).getLeftVolume(), 0);
		// Lets the delayed hiding of the image and the loading indicator run.
		idleFor(300);
		assertEquals(View.GONE, v.imageView.getVisibility());
		assertEquals(View.GONE, v.loadingIndicator.getVisibility());
		v.soundButton.performClick();
		assertEquals(1f, shadowOf(player).getLeftVolume(), 0);
		assertSame(icon(ButtonType.EXPANDO_SOUND_BUTTON), v.soundButton.getDrawable());
		v.soundButton.performClick();
		assertEquals(0f, shadowOf(player).getLeftVolume(), 0);
		assertSame(icon(ButtonType.EXPANDO_SOUND_BUTTON_DISABLE), v.soundButton.getDrawable());

		// full screen and back: the window follows; no close button while full
		View full = ((ViewGroup) v.soundButton.getParent()).getChildAt(1);
		// These child indexes tie the test to the layout order: full screen is the sound button's
		// second sibling, and close is rootLayout's fifth child.
		View close = v.rootLayout.getChildAt(4);
		full.performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, a.getWindow().getAttributes().width);
		assertEquals(View.GONE, close.getVisibility());
		full.performClick();
		// Leaving full screen puts the window back to the expanded width, not MATCH_PARENT.
		assertTrue(v.getExpandedWidth() > 0);
		assertEquals(v.getExpandedWidth(), a.getWindow().getAttributes().width);
		assertEquals(View.VISIBLE, close.getVisibility());

		close.performClick();
		assertSame(v.slideOutAnimation, v.getAnimation());
		assertEquals(View.VISIBLE, v.imageView.getVisibility());
		assertEquals(View.GONE, v.videoView.getVisibility());
		assertFalse(a.isFinishing());
		// The slide-out runs for up to about 1.1 s before the activity finishes.
		idleFor(1100);
		assertTrue(a.isFinishing());
	}

	@Test
	public void expandoSlidesOutAfterDurationAtVideoEndAndOnReturn() throws Exception {
		// (the looper runs the slide-in frames while idling, so the clock is about 1 s on here)
		ExpandoView v = expando(5000);
		// With a duration of 5000, the clock is near 4 s after this step, so the ad is still
		// sliding in; after the next 2500 ms it is near 6.5 s and has slid out.
		idleFor(3000);
		assertSame(v.slideInAnimation, v.getAnimation());
		idleFor(2500);
		assertSame(v.slideOutAnimation, v.getAnimation());
		idleFor(1100);
		assertTrue(((Activity) v.context).isFinishing());

		// the video ends in full screen: it leaves full screen, then slides out
		ExpandoView w = expando(0);
		((ViewGroup) w.soundButton.getParent()).getChildAt(1).performClick();
		// Completion while in full screen first leaves full screen and shows the image again; the
		// slide-out follows within 500 ms.
		shadowOf(w.videoView).getOnCompletionListener().onCompletion(new MediaPlayer());
		assertFalse(w.fullScreen);
		assertEquals(View.VISIBLE, w.imageView.getVisibility());
		assertSame(w.slideInAnimation, w.getAnimation());
		idleFor(500);
		assertSame(w.slideOutAnimation, w.getAnimation());
		idleFor(1100);
		assertTrue(((Activity) w.context).isFinishing());

		// the activity comes back from the background: it slides out within 400 ms
		ExpandoView r = expando(0);
		View decor = ((Activity) r.context).getWindow().getDecorView();
		// Hiding and then showing the decor view stands for the activity coming back; the
		// slide-out is due at exactly 400 ms.
		decor.setVisibility(View.INVISIBLE);
		decor.setVisibility(View.VISIBLE);
		idleFor(399);
		assertSame(r.slideInAnimation, r.getAnimation());
		idleFor(1);
		assertSame(r.slideOutAnimation, r.getAnimation());
	}

	@Test
	public void videoInterstitialShowsImageUntilPreparedWithStripSoundReplayAndClose() throws Exception {
		Bundle ad = new Bundle();
		ad.putInt("mode", 1);
		ad.putString("url", "http://127.0.0.1/strip");
		// The strip ad is loaded under hash code 51 before the start, so the interstitial with the
		// same hash_code finds it and places it below the video.
		InterstitialManager.getInstance().loadAd(RuntimeEnvironment.getApplication(), 51, ad);
		ProgressBarWebView strip = InterstitialManager.getInstance().getAd(51).getWebView();
		ActivityController<WSAdActivity> c = start("display", "interstitial", "mode", 1, "hash_code", 51,
				"appid", "app", "impression_id", "imp", "image_url", image, "video_url", VIDEO);
		InterstitialVideoView v = (InterstitialVideoView) content(c.get());
		assertEquals(VIDEO, shadowOf(v.videoView).getVideoURIString());
		assertSame(v.rootLayout, strip.getParent());
		assertEquals(v.videoView.getId(), ((RelativeLayout.LayoutParams) strip.getLayoutParams()).getRule(RelativeLayout.BELOW));
		waitFor(() -> v.imageView.getDrawable() != null);
		assertEquals(View.VISIBLE, v.imageView.getVisibility());
		assertEquals(View.VISIBLE, v.loadingIndicator.getVisibility());

		v.soundButton.performClick();
		assertSame(icon(ButtonType.INTERSTITIAL_SOUND_DISABLE_BUTTON), v.soundButton.getDrawable());
		MediaPlayer player = new MediaPlayer();
		shadowOf(v.videoView).getOnPreparedListener().onPrepared(player);
		assertEquals(View.GONE, v.imageView.getVisibility());
		assertEquals(ShadowVideoView.START, shadowOf(v.videoView).getCurrentVideoState());
		assertEquals(0f, shadowOf(player).getLeftVolume(), 0);
		idleFor(300);
		assertEquals(View.GONE, v.loadingIndicator.getVisibility());
		// The close button stays INVISIBLE, keeping its layout space, until the video first ends.
		assertEquals(View.INVISIBLE, v.closeButton.getVisibility());
		v.soundButton.performClick();
		assertEquals(1f, shadowOf(player).getLeftVolume(), 0);
		assertSame(icon(ButtonType.INTERSTITIAL_SOUND_BUTTON), v.soundButton.getDrawable());
		v.soundButton.performClick();
		assertEquals(0f, shadowOf(player).getLeftVolume(), 0);
		assertSame(icon(ButtonType.INTERSTITIAL_SOUND_DISABLE_BUTTON), v.soundButton.getDrawable());

		// at its end it plays again from the start, with the close button
		v.videoView.pause();
		// Pausing and seeking away lets the restart on completion show as position 0 with state
		// START.
		v.videoView.seekTo(5000);
		shadowOf(v.videoView).getOnCompletionListener().onCompletion(player);
		assertEquals(0, v.videoView.getCurrentPosition());
		assertEquals(ShadowVideoView.START, shadowOf(v.videoView).getCurrentVideoState());
		assertEquals(View.VISIBLE, v.closeButton.getVisibility());

		v.closeButton.performClick();
		idleFor(0);
		assertTrue(c.get().isFinishing());
		// Destroying the activity detaches and destroys the strip web view and removes ad 51 from
		// the manager.
		c.pause().stop().destroy();
		assertNull(strip.getParent());
		assertTrue(shadowOf(strip).wasDestroyCalled());
		assertNull(InterstitialManager.getInstance().getAd(51));
	}
}
