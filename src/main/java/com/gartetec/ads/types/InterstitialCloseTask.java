package com.gartetec.ads.types;

/**
 * Closes the activity of an {@link InterstitialAd}.
 */
final class InterstitialCloseTask implements Runnable {
	/**
	 * The AdView associated to this callback.
	 */
	private final InterstitialAd ad;

	/**
	 * @param ad {@link InterstitialAd}
	 */
	InterstitialCloseTask(final InterstitialAd ad) {
		
		this.ad = ad;
	}
	
	/** {@inheritDoc} */
	@Override
	public void run() {
		
		// Does not check visibility again before closing.
		ad.closeActivity();
	}
}
