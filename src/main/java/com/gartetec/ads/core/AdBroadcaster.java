package com.gartetec.ads.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Sends and receives the SDK's commands (reloadBanner, bannerFadeout, showBanner,
 * disableAdRotate, closeAllWSAdActivity) as broadcasts. A command carries the hash of the
 * ad it is for; a broadcaster made with a hash takes only the commands of that hash.
 */
public final class AdBroadcaster {
	static final String EXTRA_HASH = "hash_code";

	private final Context context;
	private final int hash;
	private final boolean anyHash;

	public AdBroadcaster(Context context) {
		this.context = context;
		// With anyHash set, the hash is never compared.
		this.hash = 0;
		this.anyHash = true;
	}

	public AdBroadcaster(Context context, int hash) {
		this.context = context;
		this.hash = hash;
		this.anyHash = false;
	}

	/**
	 * Registers the listener for the action.
	 * @return the receiver, to unregister when done
	 */
	public final BroadcastReceiver register(String action, BroadcastListener listener) {
		// The caller owns the receiver and must unregister it from the same context, or the
		// context keeps it.
		BroadcastReceiver receiver = new CommandReceiver(listener, hash, anyHash);
		context.registerReceiver(receiver, new IntentFilter(action));
		return receiver;
	}

	public static void sendCommand(Context context, int hash, String action) {
		Intent intent = new Intent(action);
		// CommandReceiver reads this extra. A command sent without it counts as hash 0.
		intent.putExtra(EXTRA_HASH, hash);
		context.sendBroadcast(intent);
	}
}
