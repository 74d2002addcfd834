/*
 * Animation listener that closes the hosting screen when an ExpandoView animation ends, but only
 * if the view's context is a WSAdActivity; start and repeat events are ignored.
 */
package com.gartetec.ads.views;

import android.app.Activity;
import android.view.animation.Animation;

import com.gartetec.ads.activities.WSAdActivity;

final class ActivityAnimationEndListener implements Animation.AnimationListener {
    final ExpandoView view;

    ActivityAnimationEndListener(final ExpandoView paramView) {
        this.view = paramView;
    }

    @Override
	public final void onAnimationEnd(final Animation paramAnimation) {
		// The instanceof check leaves any other host activity open; only the ad activity is
		// finished.
		if (view.context instanceof WSAdActivity) {
			((Activity) view.context).finish();
		}
    }

    @Override
	public final void onAnimationRepeat(final Animation paramAnimation) {

    }

    @Override
	public final void onAnimationStart(final Animation paramAnimation) {

    }
}
