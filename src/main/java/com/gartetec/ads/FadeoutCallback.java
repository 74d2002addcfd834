/*
 * On the "bannerFadeout" broadcast, marks the banner as fading out, starts the fade-out and hides
 * it; fadingOut keeps onAdLoaded from showing the banner until ShowCallback clears it.
 */
package com.gartetec.ads;

import android.view.View;

import com.gartetec.ads.core.BroadcastListener;

final class FadeoutCallback implements BroadcastListener {

  FadeoutCallback(final WSAdBanner parent) {
    owner = parent;
  }

  @Override
  public final void onBroadcast() {
    owner.fadingOut = true;
    owner.startAnimation(owner.fadeOutAnimation);
    owner.setVisibility(View.INVISIBLE);
  }

  private final WSAdBanner owner;
}
