/*
 * Media completion listener that hides the ExpandoView through ExpandoView.hide as soon as its
 * video finishes playing.
 */
package com.gartetec.ads.views;

import android.media.MediaPlayer;

final class ExpandoCompletionListener implements MediaPlayer.OnCompletionListener {
    final ExpandoView view;

    ExpandoCompletionListener(final ExpandoView paramView) {
        this.view = paramView;
    }

    @Override
    public final void onCompletion(final MediaPlayer paramMediaPlayer) {
        ExpandoView.hide(view);
    }
}
