package com.gartetec.ads.device;

import android.location.Location;

/**
 * Advertising settings, including app, user and device-specific values.
 * 
 */
public class AdSettings {

	/** The singleton instance of our AdSettings. */
	private static AdSettings instance = null;
	
	/** The app key used for API calls. */
	private String appKey = "";

	/** The communication ID associated with the user. */
	private String userId = "";

	/** The delivery channel of this app. */
	private String channelId = "";

	/** The device ID. */
	private String deviceId = "";

	/** Version of SDK. */
	private String sdkVersion = "";

	/** The network operator and technology. */
	private String networkOperator = "";

	/** The screens width by height size in pixels. */
	private String screenSize = "";

	/** The locale language. */
	private String locale = "";

	/** The country preference of the device. */
	private String country = "";

	/** The phone model. */
	private String model = "";

	/** The IP address. */
	private String ipAddress = "";

	/** The MCC and MNC of the phone's network. */
	private String mccMnc = "";

	/** Name and version of OS. */
	private String platform = "";
	
	/** The user location. */
	private Location location = null;
	
	/**
	 * Starts true. No method in this class reads or changes it.
	 */
	private boolean trackingEnabled = true;

	/**
	 * Non-visible Ctor.
	 */
	private AdSettings() {

	}

	/**
	 * Returns the unique {@link AdSettings} object associated with this
	 * app/device as this is used as a singleton in this SDK.
	 * 
	 * @return the instance of the {@link AdSettings} object.
	 */
	public static AdSettings getInstance() {

		// This unlocked check lets every call after the first return without taking the class
		// lock.
		if (instance == null) {

			// Concurrent first calls queue here, so only one of them builds the instance.
			synchronized (AdSettings.class) {
				
				// Checked again under the lock. A thread that waited finds the instance another
				// thread just built and keeps it, rather than making a second one.
				if (instance == null) {
					
					instance = new AdSettings();
				}
			}
		}
		
		// Every caller gets the same object, so a value set anywhere is seen by all users of the
		// settings.
		return instance;
	}

	/**
	 * @param location
	 *            the location to set
	 */
	public final void setLocation(final Location location) {

		// Null clears the location. getLocation returns null until a location is set.
		this.location = location;
	}

	/**
	 * @param appName
	 *            the app key to set
	 */
	public final void setAppKey(final String appName) {

		// No check is made. Null or empty values are stored as given and replace the empty-string
		// default that the getters otherwise return.
		this.appKey = appName;
	}

	/**
	 * @return the appKey
	 */
	public final String getAppKey() {

		return this.appKey;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public final void setUserId(final String userId) {

		this.userId = userId;
	}

	
    /**
     * @return the app user id used for communication.
     */
	public final String getUserId() {

		return this.userId;
	}
	
	/**
	 * @param channelId
	 *            the channelId to set
	 */
	public final void setChannelId(final String channelId) {

		this.channelId = channelId;
	}

	/**
	 * @return the deviceId
	 */
	public final String getDeviceId() {

		return this.deviceId;
	}

	/**
	 * @param deviceId
	 *            the deviceId to set
	 */
	public final void setDeviceId(final String deviceId) {

		this.deviceId = deviceId;
	}

	/**
	 * @return the sdkVersion
	 */
	public final String getSdkVersion() {

		return this.sdkVersion;
	}

	/**
	 * @param sdkVersion
	 *            the sdkVersion to set
	 */
	public final void setSdkVersion(final String sdkVersion) {

		this.sdkVersion = sdkVersion;
	}

	/**
	 * @return the model
	 */
	public final String getModel() {

		return this.model;
	}

	/**
	 * @param networkOperator
	 *            the networkOperator to set
	 */
	public final void setNetworkOperator(final String networkOperator) {

		this.networkOperator = networkOperator;
	}

	/**
	 * the dimensions of the screen.
	 * 
	 * @return the screenSize
	 */
	public final String getScreenSize() {

		return this.screenSize;
	}

	/**
	 * @param screenSize
	 *            the screenSize to set
	 */
	public final void setScreenSize(final String screenSize) {

		this.screenSize = screenSize;
	}

	/**
	 * @return the locale
	 */
	public final String getLocale() {

		return this.locale;
	}

	/**
	 * @param locale
	 *            the locale to set
	 */
	public final void setLocale(final String locale) {

		this.locale = locale;
	}

	/**
	 * @return the country
	 */
	public final String getCountry() {

		return this.country;
	}

	/**
	 * @param country
	 *            the country to set
	 */
	public final void setCountry(final String country) {

		this.country = country;
	}

	/**
	 * @return the networkOperator
	 */
	public final String getNetworkOperator() {

		return this.networkOperator;
	}

	/**
	 * @param model
	 *            the model to set
	 */
	public final void setModel(final String model) {

		this.model = model;
	}

	/**
	 * @return the ipAddress
	 */
	public final String getIpAddress() {

		return this.ipAddress;
	}

	/**
	 * @param ipAddress
	 *            the ipAddress to set
	 */
	public final void setIpAddress(final String ipAddress) {

		this.ipAddress = ipAddress;
	}

	/**
	 * @return the mccMnc
	 */
	public final String getMccMnc() {

		return this.mccMnc;
	}

	/**
	 * @param mccMnc
	 *            the mccMnc to set
	 */
	public final void setMccMnc(final String mccMnc) {

		this.mccMnc = mccMnc;
	}

	/**
	 * @return the platform
	 */
	public final String getPlatform() {

		return this.platform;
	}

	/**
	 * @param platform
	 *            the platform to set
	 */
	public final void setPlatform(final String platform) {

		this.platform = platform;
	}

	/**
	 * @return the location
	 */
	public final Location getLocation() {

		return this.location;
	}
}
