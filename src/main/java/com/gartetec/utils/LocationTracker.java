/*
 * Gets a location from the network provider only. fetchLocation returns null if that provider is
 * disabled. Otherwise it registers this object for updates at least one minute and 10 metres apart
 * and returns the provider's last known fix, which may be null. onLocationChanged stores each
 * delivered fix in the same lastLoction field.
 */
package com.gartetec.utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.gartetec.ads.core.AdLog;

public class LocationTracker extends Service implements LocationListener {
 
    // flag for network status
    private boolean isNetworkEnabled = false;
 
    // The minimum distance to change Updates in meters
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; // 10 meters
 
    /**
     * 1000 * 60 * 1 = 60000 ms.
     */
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1; // 1 minute
 
    // Declaring a Location Manager
    protected LocationManager locationManager;

	private Location lastLoction;
 
    /**
     * Takes the LocationManager from the application context, not from the Service itself.
     */
    public LocationTracker( Context context ) {
        if(locationManager==null){
    		locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        }
    }
 
    public final Location fetchLocation() {
        try {
            // getting network status
            isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
 
            if (!isNetworkEnabled) {
                // no network provider is enabled
                return null;
            } else {
                // First get location from Network Provider
                if (isNetworkEnabled) {
                    // This listener form of the call needs a thread with a Looper. Missing
                    // location permission throws SecurityException, which is caught below.
                    locationManager.requestLocationUpdates( LocationManager.NETWORK_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this );

                    lastLoction = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                }
                
            }
 
        } catch (Exception e) {
            AdLog.logWarning("Get location exception occured");
        }
        
        // After a caught exception, this holds whatever an earlier call or onLocationChanged
        // stored.
        return lastLoction;
    }


    @Override
    public void onLocationChanged(Location location) {
    	lastLoction = location;
    }


	@Override
	public void onProviderDisabled(String provider) {
	}

 
    @Override
    public void onProviderEnabled(String provider) {
    }
 
 
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
	 
	@Override
	public IBinder onBind(Intent arg0) {
	        // Returning null means the service cannot be bound.
	        return null;
	}
	    
}
