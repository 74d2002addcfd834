package com.gartetec.ads.core;

/**
 * Called on the main thread for each command broadcast meant for its hash.
 */
public interface BroadcastListener {
	void onBroadcast();
}
