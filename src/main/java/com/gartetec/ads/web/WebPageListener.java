package com.gartetec.ads.web;

import java.net.URI;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * An asynchronous callback interface for web-view.
 *
 */
public interface WebPageListener {
	
	/**
	 * Called when a page starts loading.
	 */
	void onPageStarted();
	
	/**
	 * Called when a page finishes loading.
	 * @param url the URL which was last loaded
	 */
	void onPageFinished(String url);
	
	/**
	 * Called when a URL is being loaded.
	 * @param uri the loaded URL
	 * @param parameters the parameters of the loaded URL
	 * @return true if the URL should be overridden, false otherwise
	 */
	boolean shouldHandleUrl(URI uri, List<NameValuePair> parameters);
	
	/**
	 * Called when a web page has an error.
	 */
	void onPageError();
}
