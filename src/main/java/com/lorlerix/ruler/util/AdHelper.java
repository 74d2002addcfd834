package com.lorlerix.ruler.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the app may load banners.
 */
public class AdHelper {

	// Banners are loaded only while the device has a connected network
	public static boolean canShowAds(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
		// No active network gives null. A network that is present but not connected also counts as
		// no.
		return activeNetwork != null && activeNetwork.isConnected();
	}
}
