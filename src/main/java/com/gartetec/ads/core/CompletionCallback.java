package com.gartetec.ads.core;

/**
 * Told once the device settings are filled in.
 */
public interface CompletionCallback {
	void onComplete();
}
