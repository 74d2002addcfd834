package com.gartetec.ads.core;

import android.content.Context;
import android.location.Location;

import com.gartetec.utils.LocationTracker;

/**
 * Gives the device's last known location for the ad requests.
 */
final class DeviceInfoProvider {

	/**
	 * @return the location from the network provider, or null when there is none
	 */
	static Location getLocation(Context context) {
		// A new tracker is made on each call, so nothing is cached between requests.
		return new LocationTracker(context).fetchLocation();
	}
}
