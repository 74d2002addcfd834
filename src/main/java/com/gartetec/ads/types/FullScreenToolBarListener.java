package com.gartetec.ads.types;

import android.app.Activity;

import com.gartetec.ads.activities.WSAdActivity;
import com.gartetec.ads.views.ToolBarActionListener;

/**
 * Toolbar button callback for a {@link FullScreenAd}.
 */
final class FullScreenToolBarListener implements ToolBarActionListener {
	/**
	 * The AdView associated to this callback.
	 */
	private final FullScreenAd ad;

	/**
	 * @param ad {@link FullScreenAd}.
	 */
	FullScreenToolBarListener(final FullScreenAd ad) {
		
		this.ad = ad;
	}
	
	/** {@inheritDoc} */
	@Override
	public void onBack() {
		
		// Guarded so a tap at the start of history does nothing.
		if (ad.webView.canGoBack()) {

			ad.webView.goBack();
		}
		
	}

	/** {@inheritDoc} */
	@Override
	public void onForward() {
		
		// Guarded so a tap at the end of history does nothing.
		if (ad.webView.canGoForward()) {

			ad.webView.goForward();
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onRefresh() {

		// Reloads the current page and leaves history as it is.
		ad.webView.reload();
	}

	/** {@inheritDoc} */
	@Override
	public void onClose() {
		
		// Finishes only when hosted in WSAdActivity. Otherwise the tap does nothing.
		if (ad.context instanceof WSAdActivity) {
			
			((Activity) ad.context).finish();
		}
	}
}
