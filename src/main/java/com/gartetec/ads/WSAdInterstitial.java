/*
 * Loads and shows an interstitial ad. loadAd goes through loadWhenConfigured, which fetches device
 * info first when no device id is stored; doLoadAd then posts the wsinfo parameters to the
 * interstitial path. InterstitialRequestCallback handles the reply, and InterstitialManager holds
 * the cached ad under requestId. The loading flag turns away overlapping requests. show starts
 * WSAdActivity with the cached ad's options when ready is set and no other such activity is
 * active.
 */
package com.gartetec.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.gartetec.ads.activities.WSAdActivity;
import com.gartetec.ads.core.AdCleaner;
import com.gartetec.ads.core.AdLog;
import com.gartetec.ads.core.AdRequestParams;
import com.gartetec.ads.core.CachedAd;
import com.gartetec.ads.core.InterstitialManager;
import com.gartetec.ads.core.StringCipher;
import com.gartetec.ads.device.AdSettings;
import com.gartetec.utils.http.HttpPoster;
import com.gartetec.utils.http.RequestParams;

public class WSAdInterstitial {
	private static final boolean debugMode = StringCipher.resetSeed();
	private static String interstitialPath = StringCipher
			.decode("WURARA4XHUFYW1pRFkVQSUdAW0pfH1NbWRtTV0NeUVgbTgAeWVpAUUpBRVlAXVVUHV1fVVBRSg==");
	WSAdListener listener;

	/**
	 * The key for this instance's ad in InterstitialManager. The constructor sets it to hashCode,
	 * which show relies on when it looks the ad up by hashCode.
	 */
	int requestId = 0;
	boolean ready = false;
	boolean loading = false;

	Handler loadHandler = new InterstitialHandler(this);
	Context context;
	private AdRequestParams paramBuilder;
	private String applicationId;

	public WSAdInterstitial(Context context, String applicationId) {
		StringCipher.resetSeed();
		AdLog.verbose();
		this.context = context;
		paramBuilder = new AdRequestParams(this.context);
		this.applicationId = applicationId;
		this.requestId = this.hashCode();
	}

	/**
	 * Refuses any call while a request is in flight. It posts only when no ad is cached for
	 * requestId or the cached one was already shown; an unshown cached ad is kept and loading is
	 * cleared at once.
	 */
	final void doLoadAd(Boolean retryOnFailure) {
		if (loading) {
			AdLog.error("On loading... abort loadAd request");
		} else {
			loading = true;
			CachedAd cached = InterstitialManager.getInstance().getAd(requestId);
			if (cached == null || cached.isShown()) {
				ready = false;
				AdLog.info("Load WSAdInterstitial ad");
				RequestParams requestParams = new RequestParams();
				paramBuilder.setUuid(applicationId);
				String wsinfo = paramBuilder.getEncodedParams();
				requestParams.put("wsinfo", wsinfo);
				HttpPoster httpPoster = new HttpPoster();
				httpPoster.prepare();
				httpPoster.post(interstitialPath, requestParams,
						new InterstitialRequestCallback(this, retryOnFailure));
			} else {
				AdLog.logDebug();
				loading = false;
			}
		}
	}

	/**
	 * retry decides whether an HTTP failure leads to one more attempt; loadAd passes true, and
	 * that extra attempt passes false.
	 */
	public final void loadWhenConfigured(final Boolean retry) {
		if (AdSettings.getInstance().getDeviceId() == null
				|| AdSettings.getInstance().getDeviceId().length() == 0) {
			paramBuilder.fetchInfo(new InterstitialLoadCallback(this, retry));
		} else {
			doLoadAd(retry);
		}
	}

	public void destroy() {
		AdLog.info("Destroy WSAdInterstitial ad");
		CachedAd cached = InterstitialManager.getInstance().getAd(requestId);

		// True when no ad is cached or the cached one is unshown, so an ad already shown is left
		// in InterstitialManager.
		if (cached != null ? !cached.isShown() : true) {
			InterstitialManager.getInstance().removeAd(requestId);
		}
		AdCleaner.getInstance().release(context);
	}

	/**
	 * Returns whether an interstitial ad has been successfully loaded and is ready
	 * to show.
	 */
	public boolean isReady() {
		return ready;
	}

	/**
	 * Request for a new interstitial ad.
	 */
	public void loadAd() {
		loadWhenConfigured(true);
	}

	/**
	 * Sets the listener that is told when an interstitial ad is received or fails.
	 * 
	 * @param listener
	 *            the WSAdListener to notify
	 */
	public void setWSAdListener(WSAdListener listener) {
		this.listener = listener;
	}

	/**
	 * Show an interstitial ad that has been requested and loaded. You can check to
	 * see whether the ad is ready to show via isReady().
	 */
	public void show() {
		if (ready) {
			AdLog.info("Show interstitial ad");
			// Only one such activity may be open at a time; markActive is set before it starts.
			if (!WSAdActivity.isActive()) {
				WSAdActivity.markActive();
				Intent intent = new Intent();
				intent.setClass(context, WSAdActivity.class);
				CachedAd cached = InterstitialManager.getInstance().getAd(
						this.hashCode());
				if (cached != null) {
					InterstitialManager.getInstance().getAd(requestId)
							.markShown();
				} else {
					AdLog.logDebug();
					return;
				}
				intent.putExtras(cached.getOptions());
				context.startActivity(intent);
				// Cleared after launch, so a second show call only logs until another ad has
				// loaded.
				ready = false;
			} else {
				AdLog.info("There is another pop out ad showing,  not allow to show interstitial ad.");
			}
		} else {
			AdLog.info("Interstital ad is not ready");
		}
	}

}
