package com.gartetec.ads;

/**
 * Reports a failed interstitial request to the app's listener. Success is left to
 * InterstitialReceivedListener.
 */
final class AdLoadRequestListener implements WSAdListener {

  AdLoadRequestListener(final InterstitialRequestCallback parent) {
    owner = parent;
  }

  @Override
  public final void onReceived() {
  }

  @Override
  public final void onFailedToReceive() {
    // The app's listener is optional.
    if (owner.owner.listener != null) {
      owner.owner.listener.onFailedToReceive();
    }
  }

  private final InterstitialRequestCallback owner;
}
