/*
 * Runnable that ExpandoPreparedListener posts 300 ms after the video is prepared; it makes the
 * video view's background transparent and takes the placeholder image and the loading indicator
 * out of the layout.
 */
package com.gartetec.ads.views;

import android.graphics.Color;
import android.view.View;

final class ExpandoDelayedShowTask implements Runnable {
    final ExpandoPreparedListener preparedListener;

    ExpandoDelayedShowTask(final ExpandoPreparedListener paramPreparedListener) {
        this.preparedListener = paramPreparedListener;
    }

    @Override
    public final void run() {
        this.preparedListener.view.videoView.setBackgroundColor(Color.TRANSPARENT);
        this.preparedListener.view.imageView.setVisibility(View.GONE);
        this.preparedListener.view.loadingIndicator.setVisibility(View.GONE);
    }
}
