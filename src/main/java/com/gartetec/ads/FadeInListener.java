/*
 * Makes the banner visible as the fade-in animation starts, so the alpha ramp from 0 to 1 can be
 * seen; the end and repeat events do nothing.
 */
package com.gartetec.ads;

import android.view.View;
import android.view.animation.Animation;

final class FadeInListener implements Animation.AnimationListener {

  FadeInListener(final WSAdBanner parent) {
    owner = parent;
  }

  @Override
  public final void onAnimationEnd(final Animation animation) {
  }

  @Override
  public final void onAnimationRepeat(final Animation animation) {
  }

  @Override
  public final void onAnimationStart(final Animation animation) {
    owner.setVisibility(View.VISIBLE);
  }

  private final WSAdBanner owner;
}
