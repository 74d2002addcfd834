package com.gartetec.ads.core;

import android.util.Log;

/**
 * The SDK's log, under one tag. The calls without a message had it stripped from the
 * release build and log nothing.
 */
public final class AdLog {
	/**
	 * One tag, so all SDK output can be filtered together.
	 */
	private static final String TAG = "WSAd";

	public static void info(String message) {
		Log.i(TAG, message);
	}

	public static void warn(String message) {
		Log.w(TAG, message);
	}

	public static void error(String message) {
		Log.e(TAG, message);
	}

	public static void debug(String message) {
		Log.d(TAG, message);
	}

	/**
	 * Same output as warn.
	 */
	public static void logWarning(String message) {
		Log.w(TAG, message);
	}

	/**
	 * Same output as error.
	 */
	public static void logError(String message) {
		Log.e(TAG, message);
	}

	public static void verbose() {
	}

	public static void logVerbose() {
	}

	public static void logDebug() {
	}
}
