/*
 * Touch listener for ExpandoView that consumes ACTION_DOWN and, while the video has not completed,
 * attaches and shows the media controller and then calls ExpandoView.scheduleHide.
 */
package com.gartetec.ads.views;

import android.view.MotionEvent;
import android.view.View;

final class ShowControlsTouchListener implements View.OnTouchListener {
    final ExpandoView view;

    ShowControlsTouchListener(final ExpandoView paramView) {
        this.view = paramView;
    }

    @Override
    public final boolean onTouch(final View paramView, final MotionEvent paramMotionEvent) {
    	// Every action other than ACTION_DOWN returns false and passes through to the view.
    	boolean result = false;

        if (paramMotionEvent.getAction()==MotionEvent.ACTION_DOWN) {
            result = true;
            if (!view.videoCompleted) {
                view.videoView.setMediaController(view.mediaController);
                view.mediaController.show();
                ExpandoView.scheduleHide(view);
            }
        }

        return result;
    }
}
