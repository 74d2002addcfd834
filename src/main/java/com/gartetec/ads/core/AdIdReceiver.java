package com.gartetec.ads.core;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.gartetec.ads.device.AdSettings;
import com.gartetec.ads.device.ScreenInfo;
import com.gartetec.utils.DeviceUtils;

import java.util.Locale;

/**
 * Takes the device id of a {@link FetchTask}, fills the device's part of the
 * {@link AdSettings}, then tells the task's callback.
 */
final class AdIdReceiver {
	final FetchTask task;
	private final CompletionCallback callback;

	AdIdReceiver(FetchTask task, CompletionCallback callback) {
		this.task = task;
		this.callback = callback;
	}

	/**
	 * Every setting is filled before the callback runs, so the callback sees complete device data.
	 */
	final void onReceived(String deviceId) {
		Context context = task.owner.context;
		AdSettings settings = AdSettings.getInstance();
		settings.setDeviceId(deviceId);
		settings.setModel(Build.MODEL);
		settings.setPlatform("Android " + Build.VERSION.RELEASE);
		settings.setLocale(Locale.getDefault().getLanguage());
		settings.setCountry(Locale.getDefault().getCountry());
		ScreenInfo screen = DeviceUtils.getScreenSize(context);
		// Sent as width x height, e.g. "720x1280".
		settings.setScreenSize(screen.getWidth() + "x" + screen.getHeight());
		TelephonyManager telephony = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Without a telephony service, the operator fields keep whatever they held before.
		if (telephony != null) {
			settings.setNetworkOperator(telephony.getNetworkOperatorName());
			settings.setMccMnc(telephony.getNetworkOperator());
		}
		if (callback != null) {
			callback.onComplete();
		}
	}
}
