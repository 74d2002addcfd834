/*
 * Click listener that restarts playback by calling the InterstitialVideoView's replay method for
 * any click on its attached view.
 */
package com.gartetec.ads.views;

import android.view.View;

final class InterstitialClickListener implements View.OnClickListener {
    final InterstitialVideoView view;

    InterstitialClickListener(final InterstitialVideoView paramView) {
        this.view = paramView;
    }

    @Override
    public final void onClick(final View paramView) {
        view.replay();
    }
}
