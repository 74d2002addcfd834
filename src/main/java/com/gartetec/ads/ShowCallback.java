/*
 * On the "showBanner" broadcast, resumes the ad timer and shows the banner; it replays the
 * fade-in, and clears the flag, only if a fade-out had hidden it.
 */
package com.gartetec.ads;

import android.view.View;

import com.gartetec.ads.core.BroadcastListener;

final class ShowCallback implements BroadcastListener {

  ShowCallback(final WSAdBanner parent) {
    owner = parent;
  }

  @Override
  public final void onBroadcast() {
    owner.resumeAd();
    owner.setVisibility(View.VISIBLE);
    if (owner.fadingOut) {
      owner.fadingOut = false;
      owner.startAnimation(owner.fadeInAnimation);
    }
  }

  private final WSAdBanner owner;
}
