/*
 * Runnable that runs 300 ms after the interstitial video is prepared; it clears the root layout's
 * background, hides the close button while keeping its space, and takes the loading indicator out
 * of the layout.
 */
package com.gartetec.ads.views;

import android.view.View;

final class InterstitialPreparedTask implements Runnable {
    final InterstitialPreparedListener preparedListener;

    InterstitialPreparedTask(final InterstitialPreparedListener paramPreparedListener) {
        this.preparedListener = paramPreparedListener;
    }

    @Override
    public final void run() {
        this.preparedListener.view.rootLayout.setBackgroundDrawable(null);
        this.preparedListener.view.closeButton.setVisibility(View.INVISIBLE);
        this.preparedListener.view.loadingIndicator.setVisibility(View.GONE);
    }
}
