package com.gartetec.ads.core;

import android.content.Context;

import com.gartetec.utils.DeviceUtils;

/**
 * Clears what the SDK left in an app's cache.
 */
public final class AdCleaner {
	private static AdCleaner instance = null;

	/**
	 * Created on first call. Later calls return the same cleaner.
	 */
	public static AdCleaner getInstance() {
		if (instance == null) {
			synchronized (AdCleaner.class) {
				if (instance == null) {
					instance = new AdCleaner();
				}
			}
		}
		return instance;
	}

	/**
	 * Clears the SDK's web cache folder of the context.
	 */
	public final void release(Context context) {
		// Only the wsad folder is cleared. The rest of the app's cache stays.
		DeviceUtils.clearCache(context, "wsad");
	}
}
