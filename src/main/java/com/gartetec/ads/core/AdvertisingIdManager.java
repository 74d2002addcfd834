package com.gartetec.ads.core;

import android.content.Context;
import android.provider.Settings;

/**
 * Reads the device's advertising id and hands it to a receiver. Play services are not part
 * of the SDK, so the id is the device's ANDROID_ID.
 */
final class AdvertisingIdManager {

	/**
	 * Runs the receiver at once on the calling thread. No id is cached.
	 */
	static void getInstance(Context context, AdIdReceiver receiver) {
		receiver.onReceived(Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID));
	}
}
