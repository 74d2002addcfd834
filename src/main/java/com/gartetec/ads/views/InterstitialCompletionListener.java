/*
 * Completion listener that calls replay on the InterstitialVideoView when the video ends, but only
 * if videoCompleted is already true at that moment.
 */
package com.gartetec.ads.views;

import android.media.MediaPlayer;

final class InterstitialCompletionListener implements MediaPlayer.OnCompletionListener {
    final InterstitialVideoView view;

    InterstitialCompletionListener(final InterstitialVideoView paramView) {
        this.view = paramView;
    }

    @Override
	public final void onCompletion(final MediaPlayer paramMediaPlayer) {
        if (view.videoCompleted) view.replay();
    }
}
