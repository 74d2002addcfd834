package com.gartetec.ads;

/**
 * Shared by banners and interstitials. A banner calls onReceived on every accepted load.
 */
public interface WSAdListener {

	/** Called when an ad is successfully received. */
	public void onReceived();

	/** Called when an ad fails to load. */
	public void onFailedToReceive();
}
