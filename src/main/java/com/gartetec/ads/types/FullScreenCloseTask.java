package com.gartetec.ads.types;

import android.app.Activity;

import com.gartetec.ads.activities.WSAdActivity;

/**
 * Finishes the activity of a {@link FullScreenAd} unless it has been hidden.
 */
final class FullScreenCloseTask implements Runnable {
	/**
	 * The AdView associated to this callback.
	 */
	private final FullScreenAd ad;

	/**
	 * @param ad {@link FullScreenAd}.
	 */
	FullScreenCloseTask(final FullScreenAd ad) {
		
		this.ad = ad;
	}
	
	/** {@inheritDoc} */
	@Override
	public void run() {

		// Once the ad has been hidden, the timed close is skipped. Closing on return is then left
		// to onVisibilityChanged.
		if (!ad.wasShown) {
			
			if (ad.context instanceof WSAdActivity) {
				
				((Activity) ad.context).finish();
			}
		}
	}
}
