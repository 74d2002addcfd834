package com.gartetec.ads.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands a command broadcast to its listener when it is for the listener's hash.
 */
final class CommandReceiver extends BroadcastReceiver {
	private final BroadcastListener listener;
	private final int hash;
	private final boolean anyHash;

	CommandReceiver(BroadcastListener listener, int hash, boolean anyHash) {
		this.listener = listener;
		this.hash = hash;
		this.anyHash = anyHash;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// A missing extra reads as 0, so a hash-0 receiver also takes commands sent without a
		// hash.
		if (anyHash || intent.getIntExtra(AdBroadcaster.EXTRA_HASH, 0) == hash) {
			listener.onBroadcast();
		}
	}
}
