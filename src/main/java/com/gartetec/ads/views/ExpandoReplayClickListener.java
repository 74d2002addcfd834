/*
 * Click listener that toggles the ExpandoView's sound through its soundButton; clicks that arrive
 * before a MediaPlayer is stored on the view are ignored.
 */
package com.gartetec.ads.views;

import android.view.View;

final class ExpandoReplayClickListener implements View.OnClickListener {
    final ExpandoView view;

    ExpandoReplayClickListener(final ExpandoView paramView) {
        this.view = paramView;
    }

    @Override
	public final void onClick(final View paramView){
        if(this.view.mediaPlayer!=null){
            ExpandoView.toggleSound(view, view.soundButton);
        }
    }
}
