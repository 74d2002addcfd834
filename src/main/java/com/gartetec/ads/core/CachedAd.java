package com.gartetec.ads.core;

import android.os.Bundle;

import com.gartetec.ads.views.ProgressBarWebView;

public final class CachedAd {
	
	final InterstitialManager manager;
	ProgressBarWebView webView;
	Bundle options;
	/**
	 * removeAd only destroys the web view while this is false. Once the ad is shown, the
	 * displaying view owns the web view's teardown.
	 */
	boolean shown;	// mark if this ad is displayed

	public CachedAd(InterstitialManager manager){
		this.manager = manager;
		this.shown = false;
	}
	
	public final ProgressBarWebView getWebView(){
		return webView;
	}
	
	public final Bundle getOptions(){
		return options;
	}
	
	public final boolean isShown() {
		return this.shown;
	}
	
	public final void markShown() {
		this.shown = true;
	}
}
