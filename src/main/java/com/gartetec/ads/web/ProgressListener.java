package com.gartetec.ads.web;

/**
 * An asynchronous callback interface for the ProgressWebChromeClient.
 * 
 */
public interface ProgressListener {
	
	/**
	 * Called when loading reaches 100%.
	 */
	void onLoadComplete();
	
	/**
	 * Called when the loading progress changes.
	 * @param progress the current progress
	 */
	void onProgress(int progress);
}
