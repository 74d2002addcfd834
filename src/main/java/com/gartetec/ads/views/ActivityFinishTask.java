/*
 * Runnable that finishes the host activity when the InterstitialVideoView's context is a
 * WSAdActivity; for any other context it does nothing.
 */
package com.gartetec.ads.views;

import android.app.Activity;

import com.gartetec.ads.activities.WSAdActivity;

final class ActivityFinishTask implements Runnable {
    final InterstitialVideoView view;

    ActivityFinishTask(final InterstitialVideoView paramView) {
        this.view = paramView;
    }

    @Override
	public final void run() {
		if (view.context instanceof WSAdActivity) {
			((Activity) view.context).finish();
		}
	}
}
