/*
 * Keeps a full-screen ad's toolbar in step with its web view's history: on each message, the back
 * and forward buttons are enabled only when the view can move that way. A nonzero duration also
 * schedules a timed close. Page starts are ignored, and no URL is claimed.
 */
package com.gartetec.ads.types;

import android.os.Handler;

import java.net.URI;
import java.util.List;

import org.apache.http.NameValuePair;

import com.gartetec.ads.views.WebEventCallback;

/**
 * Web event callback for a {@link FullScreenAd}.
 */
final class FullScreenWebListener implements WebEventCallback {
	/**
	 * The AdView associated to this callback.
	 */
	private final FullScreenAd ad;

	/**
	 * @param ad {@link FullScreenAd}.
	 */
	FullScreenWebListener(final FullScreenAd ad) {
		
		this.ad = ad;
	}
	
	/** {@inheritDoc} */
	@Override
	public void onStart() {
		
	}

	/** {@inheritDoc} */
	@Override
	public void onMessage(String html) {
		
		if (ad.webView.canGoBack()) {
		
		ad.toolBar.enableBackButton();
		
		} else {
			
			ad.toolBar.disableBackButton();			
		}
		
		if (ad.webView.canGoForward()) {
			
			ad.toolBar.enableForwardButton();
			
		} else {
			
			ad.toolBar.disableForwardButton();
		}
		
		// A duration of 0 means no timed close. Each message with a nonzero duration posts another
		// FullScreenCloseTask, which finishes the activity only if the ad was never hidden.
		if (ad.duration != 0) {
			
			new Handler().postDelayed(new FullScreenCloseTask(ad), ad.duration);
		}
	}

	/** {@inheritDoc} */
	@Override
	public boolean acceptCookies(final URI uri, final List<NameValuePair> params) {

		return false;
	}
}
