package com.gartetec.utils.http;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * The fields of a form to post.
 */
public final class RequestParams {
	/**
	 * Order is kept, and fields with duplicate names are all sent.
	 */
	private final List<NameValuePair> params = new ArrayList<NameValuePair>();

	public final void put(String name, String value) {
		params.add(new BasicNameValuePair(name, value));
	}

	/**
	 * @return the fields as an application/x-www-form-urlencoded body
	 */
	final String getBody() {
		// E.g. put("q", "a b") gives "q=a+b".
		return URLEncodedUtils.format(params, "UTF-8");
	}
}
