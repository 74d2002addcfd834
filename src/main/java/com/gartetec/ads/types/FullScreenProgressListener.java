package com.gartetec.ads.types;

import android.view.View;

import com.gartetec.ads.web.ProgressListener;

/**
 * Loading progress callback for a {@link FullScreenAd}.
 */
final class FullScreenProgressListener implements ProgressListener {
	/**
	 * The AdView associated to this callback.
	 */
	private final FullScreenAd ad;

	/**
	 * @param ad {@link FullScreenAd}
	 */
	FullScreenProgressListener(final FullScreenAd ad) {
		
		this.ad = ad;
	}
	
	/** {@inheritDoc} */
	@Override
	public void onLoadComplete() {
		
		// Hidden at 100%. Any later progress value shows the bar again, so a new load makes it
		// reappear.
		ad.progressBar.setVisibility(View.GONE);
	}

	/** {@inheritDoc} */
	@Override
	public void onProgress(final int newProgress) {

		// Shown on every update, since a load complete earlier may have hidden it.
		ad.progressBar.setVisibility(View.VISIBLE);
		ad.progressBar.setProgress(newProgress);
	}
}
