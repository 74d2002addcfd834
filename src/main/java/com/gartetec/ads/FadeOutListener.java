/*
 * Hides the banner when the fade-out animation ends; WSAdBanner gives that animation a zero
 * duration, so the view turns invisible almost at once. The start and repeat events do nothing.
 */
package com.gartetec.ads;

import android.view.View;
import android.view.animation.Animation;

final class FadeOutListener implements Animation.AnimationListener {

  FadeOutListener(final WSAdBanner parent) {
    owner = parent;
  }

  @Override
  public final void onAnimationEnd(final Animation animation) {
    owner.setVisibility(View.INVISIBLE);
  }

  @Override
  public final void onAnimationRepeat(final Animation animation) {
  }

  @Override
  public final void onAnimationStart(final Animation animation) {
  }

  private final WSAdBanner owner;
}
