/*
 * Animation listener for ExpandoView that acts only when an animation starts: it makes the view
 * visible then, so a hidden view shows as the animation begins. End and repeat events are ignored.
 */
package com.gartetec.ads.views;

import android.view.View;
import android.view.animation.Animation;

final class ExpandoAnimationListener implements Animation.AnimationListener {
    final ExpandoView view;

    ExpandoAnimationListener(final ExpandoView paramView) {
        this.view = paramView;
    }

    @Override
	public final void onAnimationEnd(final Animation paramAnimation) {

    }

    @Override
	public final void onAnimationRepeat(final Animation paramAnimation) {

    }

    @Override
	public final void onAnimationStart(final Animation paramAnimation) {
        this.view.setVisibility(View.VISIBLE);
    }
}
