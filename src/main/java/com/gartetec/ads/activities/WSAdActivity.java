package com.gartetec.ads.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.os.Handler;

import com.gartetec.ads.core.AdBroadcaster;
import com.gartetec.ads.core.AdEncoder;
import com.gartetec.ads.core.AdLog;
import com.gartetec.ads.core.InterstitialManager;
import com.gartetec.ads.views.CrazyView;
import com.gartetec.ads.views.ExpandoView;
import com.gartetec.ads.views.InterstitialStaticView;
import com.gartetec.ads.views.InterstitialVideoView;
import com.gartetec.ads.views.LandingPageView;

public class WSAdActivity extends Activity {
	
	/**
	 * Static, so these flags are shared by every instance. Any instance's onDestroy resets both of
	 * them.
	 */
	private static boolean active = false, closed = false;
	public static void markActive() {
		active = true;
	}
	
	public static void markClosed() {
		closed = true;
	}
	
	public static boolean isClosed() {
		return closed;
	}
	
	public static boolean isActive() {
		return active;
	}
	
	boolean landingLoaded = false; 
	private BroadcastReceiver closeReceiver;
	boolean releaseOnDestroy = true;
	private int adHash;
	LandingPageView landingPage;
	CrazyView crazyView;
	ExpandoView expandoView;
	InterstitialStaticView staticView;
	InterstitialVideoView videoView;
	
	/**
	 * Drops this activity's interstitial from the shared cache, if it is still there.
	 */
	private void removeAd(){
		if(InterstitialManager.getInstance().getAd(adHash) != null) {
			InterstitialManager.getInstance().removeAd(this.adHash);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdLog.logDebug();
		try{
			AdBroadcaster broadcaster = new AdBroadcaster(this);
			// Registered before any content is built, so a close-all broadcast reaches this
			// instance straight away.
			this.closeReceiver = broadcaster.register("closeAllWSAdActivity",
					new CloseAllListener(this));
			// If the intent has no extras, the NullPointerException is caught below and no content
			// is posted.
			Bundle options = getIntent().getExtras();
			String display = options.getString("display");
			this.adHash = options.getInt("hash_code");
			if(adHash != 0) {
				// Banner rotation for this ad is paused while the activity is up. onDestroy sends
				// "showBanner" to resume it.
				AdBroadcaster.sendCommand(this, adHash, "disableAdRotate");
			}

			new Handler().post(new DisplayRunnable(this, display, options));
		}
		catch(Exception e) {
			AdLog.logWarning("Create WSAd exception");
		}
	}

	@Override
	protected void onDestroy() {
		AdLog.logVerbose();
		active = false;
		closed = false;
		
		if (landingPage != null) {
			landingPage.destroyWebView();
		}
		if (this.crazyView != null) {
			this.crazyView.destroyWebView();
		}
		if (this.expandoView != null) {
			this.expandoView.releasePlayer();
		}
		if (this.staticView != null) {
			// Only interstitial views come from InterstitialManager's cache. The other view types
			// have no cache entry to remove.
			this.staticView.destroyWebView();
			this.removeAd();
		}
		if (this.videoView != null) {
			this.videoView.destroyWebView();
			this.removeAd();
		}
		
		// Skipped after a close-all broadcast, because releaseOnDestroy is cleared then.
		if ((releaseOnDestroy)
				&& (AdEncoder.getInstance().isEnabled())) {
			AdEncoder.getInstance().release();
		}
		
		if(adHash != 0) {
			AdBroadcaster.sendCommand(this, adHash, "showBanner");
			if(landingLoaded) {
				AdBroadcaster.sendCommand(this, adHash, "reloadBanner");
			}
		}
		if (closeReceiver != null) {
			// Unregistered before super.onDestroy so the receiver does not outlive the activity.
			unregisterReceiver(closeReceiver);
			AdLog.logVerbose();
		}
		super.onDestroy();
	}

}
