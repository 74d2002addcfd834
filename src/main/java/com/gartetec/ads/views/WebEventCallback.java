/*
 * Callback for web events: a start signal, URL messages, and a yes-or-no decision on accepting
 * cookies for each URI.
 */
package com.gartetec.ads.views;

import java.net.URI;
import java.util.List;

import org.apache.http.NameValuePair;

public interface WebEventCallback {
	void onStart();
	void onMessage(String url);
	boolean acceptCookies(URI uri, List<NameValuePair> paramList);
}
