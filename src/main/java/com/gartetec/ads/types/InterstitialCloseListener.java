package com.gartetec.ads.types;

import android.view.View;

/**
 * Close button click listener for an {@link InterstitialAd}.
 */
final class InterstitialCloseListener implements View.OnClickListener {
	/**
	 * The AdView associated to this callback.
	 */
	private final InterstitialAd ad;

	/**
	 * @param ad {@link InterstitialAd}
	 */
	InterstitialCloseListener(final InterstitialAd ad) {
		
		this.ad = ad;
	}
	
	/** {@inheritDoc} */
	@Override
	public void onClick(final View v) {
		
		// Same path as the timed close: it finishes only when hosted in WSAdActivity.
		ad.closeActivity();
	}
}
