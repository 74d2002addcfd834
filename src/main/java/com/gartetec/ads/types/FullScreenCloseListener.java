package com.gartetec.ads.types;

import android.app.Activity;
import android.view.View;

import com.gartetec.ads.activities.WSAdActivity;

/**
 * Close button click listener for a {@link FullScreenAd}.
 */
final class FullScreenCloseListener implements View.OnClickListener {
	/**
	 * The AdView associated to this callback.
	 */
	private final FullScreenAd ad;

	/**
	 * @param ad {@link FullScreenAd}.
	 */
	FullScreenCloseListener(final FullScreenAd ad) {
		
		this.ad = ad;
	}
	
	/** {@inheritDoc} */
	@Override
	public void onClick(final View v) {
		
		// Finishes only when hosted in WSAdActivity. In any other context the click does nothing.
		if (ad.context instanceof WSAdActivity) {
			
			((Activity) ad.context).finish();
		}
	}
}
