package com.gartetec.ads;

import com.gartetec.ads.core.AdReadyListener;

final class InterstitialReceivedListener implements AdReadyListener {

  InterstitialReceivedListener(final InterstitialRequestCallback parent) {
    owner = parent;
  }

  @Override
  public final void onReady() {
    // Marked ready before the listener is told, so the listener can show the ad at once.
    owner.owner.ready = true;
    if (owner.owner.listener != null) {
      owner.owner.listener.onReceived();
    }
  }

  private final InterstitialRequestCallback owner;
}
