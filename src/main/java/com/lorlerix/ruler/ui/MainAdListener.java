package com.lorlerix.ruler.ui;

import com.google.android.gms.ads.AdListener;

/**
 * The helper class for MainActivity to handle banner events
 * 
 */
class MainAdListener extends AdListener {
	final MainActivity mainActivity;

	MainAdListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	public void onAdFailedToLoad(int errorCode) {
		// Remove the failed AdMob view first so it and the WS banner never share adLayout.
		mainActivity.adLayout.removeView(mainActivity.adView);

		mainActivity.loadBanner();
	}
}
