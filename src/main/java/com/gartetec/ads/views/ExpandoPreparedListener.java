/*
 * MediaPlayer prepared listener for ExpandoView: it schedules ExpandoDelayedShowTask 300 ms later,
 * stores the player on the view, calls ExpandoView.onVideoPrepared, then mutes the player.
 */
package com.gartetec.ads.views;

import android.media.MediaPlayer;
import android.os.Handler;

final class ExpandoPreparedListener implements MediaPlayer.OnPreparedListener {
    final ExpandoView view;

    ExpandoPreparedListener(final ExpandoView paramView) {
        this.view = paramView;
    }

    @Override
    public final void onPrepared(final MediaPlayer paramMediaPlayer) {
        (new Handler()).postDelayed(new ExpandoDelayedShowTask(this), 300L);
        // Assigned before onVideoPrepared runs, so the view already holds the player during that
        // call.
        view.mediaPlayer = paramMediaPlayer;
        ExpandoView.onVideoPrepared(view);

        view.mediaPlayer.setVolume(0.0F, 0.0F);
    }
}
