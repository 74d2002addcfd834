package com.gartetec.ads.views;

import android.content.Context;

import com.gartetec.ads.types.FullScreenAd;

/**
 * The full-screen view of a landing page ad.
 */
public class LandingPageView extends FullScreenAd {
	/**
	 * Adds nothing of its own to FullScreenAd.
	 */
	public LandingPageView(Context ctx) {
		super(ctx);
	}
}
