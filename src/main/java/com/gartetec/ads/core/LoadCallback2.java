package com.gartetec.ads.core;

/**
 * Told only after a downloaded image is shown, never on failure.
 */
public interface LoadCallback2 {
	void onLoaded();
}
