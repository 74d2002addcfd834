package com.gartetec.ads.core;

/**
 * Called each time a cached interstitial's web view dismisses its progress bar. It does not say
 * which ad is ready.
 */
public interface AdReadyListener {
	public void onReady();
}
