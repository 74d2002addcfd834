/*
 * Touch listener that never consumes an event: returning false lets every touch go on to the
 * view's own handling.
 */
package com.gartetec.ads.views;

import android.view.MotionEvent;
import android.view.View;

final class NoOpTouchListener implements View.OnTouchListener {
    final InterstitialVideoView view;

    NoOpTouchListener(final InterstitialVideoView paramView) {
        this.view = paramView;
    }

    @Override
    public final boolean onTouch(final View paramView, final MotionEvent paramMotionEvent) {
        return false;
    }
}
