/*
 * MediaPlayer prepared listener for InterstitialVideoView: it schedules InterstitialPreparedTask
 * 300 ms later, stores the player on the view before calling onVideoPrepared, and finally mutes
 * both channels.
 */
package com.gartetec.ads.views;

import android.media.MediaPlayer;
import android.os.Handler;

final class InterstitialPreparedListener implements MediaPlayer.OnPreparedListener {
    final InterstitialVideoView view;

    InterstitialPreparedListener(final InterstitialVideoView paramView) {
        this.view = paramView;
    }

    @Override
	public final void onPrepared(final MediaPlayer paramMediaPlayer) {
        (new Handler()).postDelayed(new InterstitialPreparedTask(this), 300L);
        view.mediaPlayer = paramMediaPlayer;
        InterstitialVideoView.onVideoPrepared(view);

        view.mediaPlayer.setVolume(0.0F, 0.0F);
    }
}
