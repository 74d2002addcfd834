/*
 * On the "disableAdRotate" broadcast, pauses the banner's ad timer through pauseAd.
 */
package com.gartetec.ads;

import com.gartetec.ads.core.BroadcastListener;

final class PauseCallback implements BroadcastListener {

  PauseCallback(final WSAdBanner parent) {
    owner = parent;
  }

  @Override
  public final void onBroadcast() {
    owner.pauseAd();
  }

  private final WSAdBanner owner;
}
