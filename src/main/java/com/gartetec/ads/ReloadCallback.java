/*
 * On the "reloadBanner" broadcast, starts a fresh banner request through the owner's
 * hideIfOffline.
 */
package com.gartetec.ads;

import com.gartetec.ads.core.BroadcastListener;

final class ReloadCallback implements BroadcastListener {

  ReloadCallback(final WSAdBanner parent) {
    owner = parent;
  }

  @Override
  public final void onBroadcast() {
    owner.hideIfOffline();
  }

  private final WSAdBanner owner;
}
