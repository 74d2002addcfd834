package com.lorlerix.ruler.ui;

import com.gartetec.ads.WSAdListener;

/**
 * The helper class for MainActivity to handle banner events
 * 
 */
class MainBannerListener implements WSAdListener {
	final MainActivity mainActivity;

	MainBannerListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	public void onReceived() {
	}

	public void onFailedToReceive() {
		// No fallback after the WS banner, so on failure the layout is left empty.
		mainActivity.adLayout.removeView(mainActivity.banner);
	}
}
