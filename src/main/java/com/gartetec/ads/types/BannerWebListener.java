package com.gartetec.ads.types;

import android.view.View;

import java.net.URI;
import java.util.List;

import org.apache.http.NameValuePair;

import com.gartetec.ads.views.WebEventCallback;

/**
 * Web event callback for a {@link BannerAd}.
 */
final class BannerWebListener implements WebEventCallback {
	/**
	 * The BannerAd associated to this callback.
	 */
	private final BannerAd banner;

	/**
	 * @param banner {@link BannerAd}.
	 */
	BannerWebListener(final BannerAd banner) {
		
		this.banner = banner;
	}
	
	/** {@inheritDoc} */
	@Override
	public void onStart() {
		
		// Every onStart hides the banner and counts as a recoverable failure. That sends the
		// banner into the fast-retry path at once.
		banner.setVisibility(View.INVISIBLE);
		
		// a recoverable failure
		banner.loadFailed = true;

		banner.retry(true);
	}
	
	/** {@inheritDoc} */
	@Override
	public void onMessage(String url) {

		// A load is reported only while loadFailed is false, and onStart sets it to true.
		if (!banner.loadFailed) {
		
			// With autoRetry the refresh count is kept, so the cap of 20 keeps counting across
			// successes.
			if (banner.autoRetry) {
				
				banner.retryCount = 0;
			
			} else {

				banner.retryCount = 0;
				banner.refreshCount = 0;
			}

			if (banner.listener != null) {
				
				banner.listener.onAdLoaded(url);
			}
		}
	}
	
	/** {@inheritDoc} */
	@Override
	public boolean acceptCookies(final URI uri, final List<NameValuePair> params) {
		
		if (banner.listener != null) {

			return banner.listener.shouldHandleUrl(uri, params);
		}

		// Without a listener, URLs are never claimed.
		return false;
	}
}
