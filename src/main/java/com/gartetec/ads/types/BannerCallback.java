package com.gartetec.ads.types;

import java.net.URI;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * A banner Ad call back.
 * 
 * 
 */
public interface BannerCallback {

	/**
	 * Called when the Ad is successfully loaded into view.
	 * 
	 * @param html
	 *            the value reported when loading finished.
	 */
	public void onAdLoaded(final String html);

	/**
	 * When the request of a banner fails.
	 */
	public void onAdFailed();

	/**
	 * @param webURL the url about to be loaded
	 * @param params the name-value pairs information within the URL
	 * @return true if the URL was handled, false otherwise
	 */
	public boolean shouldHandleUrl(final URI webURL, final List<NameValuePair> params);
}
