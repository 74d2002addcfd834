package com.gartetec.ads.core;

import android.content.Context;
import android.location.Location;

import com.gartetec.ads.device.AdSettings;
import com.gartetec.utils.SdCardFiles;

import java.util.Map;
import java.util.Set;

public final class AdRequestParams {
	
	/**
	 * A null or empty value leaves base unchanged, so the key is left out. For example,
	 * ("appid=7", "uuid", "x") gives "appid=7&uuid=x". Values are joined as given; the whole query
	 * is encoded afterwards by AdEncoder.
	 */
	private static String appendParam(String base, String key, String value) {
		if (value == null || value.equals("")) {
			new StringBuilder(String.valueOf(key)).append(" is not accessible or getting empty or null value");
            AdLog.logDebug();
		}
		else if(base.equals("") || base == null){
			base = new StringBuilder(String.valueOf(key)).append("=").append(value).toString();
		}
		else {
			base = new StringBuilder(String.valueOf(base)).append("&").append(key).append("=").append(value).toString();
		}
		return base;
	}
	
	final Context context;
	AdSettings deviceInfo;
	DeviceInfoProvider locationProvider;
	AdPreferences prefs;
	
	public AdRequestParams(Context context){
		this.context = context;
		this.deviceInfo = AdSettings.getInstance();
		this.locationProvider = new DeviceInfoProvider();
		this.prefs = new AdPreferences(context);
	}
	
	private String buildBaseQuery(){
		String base = "";
		base = appendParam(base, "appid", deviceInfo.getAppKey());
		base = appendParam(base, "uuid", deviceInfo.getDeviceId());
		base = appendParam(base, "udid", deviceInfo.getSdkVersion());
		base = appendParam(base, "is_lat", deviceInfo.getUserId());
		base = appendParam(base, "did", prefs.getString("did"));
		base = appendParam(base, "osv", deviceInfo.getNetworkOperator());
		base = appendParam(base, "mod", deviceInfo.getScreenSize());
		base = appendParam(base, "cnc", deviceInfo.getLocale());
		base = appendParam(base, "ip", deviceInfo.getCountry());
		base = appendParam(base, "os", deviceInfo.getModel());
		base = appendParam(base, "ver", deviceInfo.getIpAddress());
		base = appendParam(base, "density", deviceInfo.getMccMnc());
		
		DeviceInfoProvider locationProvider = this.locationProvider;				
		String did = prefs.getString("did");
		// "phone_number" is sent only when no "did" has been stored.
		if(did.length() == 0) {
			base = appendParam(base, "phone_number", deviceInfo.getPlatform());
		}
		
		Location location = DeviceInfoProvider.getLocation(context);
		if(location != null) {
			float accuracy = location.getAccuracy();
	        // Accuracy is in metres. A fix of 5000 m or worse does not replace the stored
	        // location, so lat/lon/acc may still come from an earlier fix.
	        if(accuracy < 5000){
	            deviceInfo.setLocation(location);
	        }
	        else{
	        	new StringBuilder("Invalid location accuracy ").append(accuracy);
	            AdLog.logDebug();
	        }
		}
		else {
			// With no fix at all, the stored location is cleared and no lat/lon/acc is sent.
			deviceInfo.setLocation((Location)null);
		}
		
		if(deviceInfo.getLocation() != null) {
			base = appendParam(base, "lat", String.valueOf(deviceInfo.getLocation().getLatitude()));
			base = appendParam(base, "lon", String.valueOf(deviceInfo.getLocation().getLongitude()));
			base = appendParam(base, "acc", String.valueOf(deviceInfo.getLocation().getAccuracy()));
		}
		else {
			AdLog.logDebug();
		}
		
		return base;
	}
	
	/**
	 * The lookup runs on a new thread each call, so the callback arrives off the caller's thread.
	 */
	public final void fetchInfo(CompletionCallback client) {
		AdLog.logVerbose();
		new Thread(new FetchTask(this, client)).start();
	}
	
	public final String buildUrl(int width, int height){
		// For example, 320 x 50 appends "&width=320&height=50" before the whole query is encoded.
		String query = String.format("%s&width=%s&height=%s", 
				buildBaseQuery(), width, height);
		AdLog.logDebug();
		AdEncoder.getInstance();
		return AdEncoder.encode(query);
	}
	
	/**
	 * Keys and values must be Strings, or the loop throws ClassCastException. They are appended in
	 * the map's iteration order, after the base query.
	 */
	public final String buildUrlWithParams(Map params){
		String query = buildBaseQuery();
		Set<Map.Entry<String, String>> set = params.entrySet();
		for(Map.Entry<String, String> entry : set){
			query = new StringBuilder(String.valueOf(query)).append("&").append(entry.getKey()).append("=").append(entry.getValue()).toString();
	    }
		AdLog.logDebug();
		AdEncoder.getInstance();
		return AdEncoder.encode(query);
	}
	
	public final String getEncodedParams() {
		String query = buildBaseQuery();
		AdLog.logDebug();
		AdEncoder.getInstance();
		return AdEncoder.encode(query);
	}
	
	/**
	 * Kept in memory and in preferences. buildBaseQuery reads "did" from preferences, not from
	 * memory.
	 */
	public final void setDid(String id) {
		deviceInfo.setChannelId(id);
		prefs.putString("did", id);
	}
	
	public final void setUuid(String id) {
		deviceInfo.setAppKey(id);
	}
	
	public final void setUdid(String id) {
		AdLog.logDebug();
		deviceInfo.setSdkVersion(id);
		prefs.putString("udid", id);
		AdEncoder.getInstance();
		// The encoded id is also written to external storage under "data/wsdt", besides the
		// preferences entry.
		SdCardFiles.writeSdCardFile("data", "wsdt", AdEncoder.encode(id));
	}
	
	public final void clearDid() {
		deviceInfo.setChannelId("");
		prefs.remove("did");
	}
	
}
