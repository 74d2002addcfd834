/*
 * Click listener that toggles the InterstitialVideoView's sound through its soundButton, doing
 * nothing while the view has no MediaPlayer.
 */
package com.gartetec.ads.views;

import android.view.View;

final class InterstitialReplayClickListener implements View.OnClickListener {
    final InterstitialVideoView view;

    InterstitialReplayClickListener(final InterstitialVideoView paramView) {
        this.view = paramView;
    }

    @Override
	public final void onClick(final View paramView){
        if (this.view.mediaPlayer!=null) InterstitialVideoView.toggleSound(view, this.view.soundButton);
    }
}
