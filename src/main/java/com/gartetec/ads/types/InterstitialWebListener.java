package com.gartetec.ads.types;

import java.net.URI;
import java.util.List;

import org.apache.http.NameValuePair;

import com.gartetec.ads.views.WebEventCallback;

/**
 * Web event callback for an {@link InterstitialAd}.
 */
final class InterstitialWebListener implements WebEventCallback {
	/**
	 * The AdView associated to this callback.
	 */
	private final InterstitialAd ad;

	/**
	 * @param ad {@link InterstitialAd}
	 */
	InterstitialWebListener(final InterstitialAd ad) {
		
		this.ad = ad;
	}
	
	/** {@inheritDoc} */
	@Override
	public void onStart() {
		
		
	}
	
	/** {@inheritDoc} */
	@Override
	public void onMessage(String url) {

	}
	
	/** {@inheritDoc} */
	@Override
	public boolean acceptCookies(final URI uri, final List<NameValuePair> params) {
		
		// Clicker paths are posted by the ad itself and reported as handled. Every other URL
		// returns false.
		return ad.handleUrl(uri, params);
	}
}
