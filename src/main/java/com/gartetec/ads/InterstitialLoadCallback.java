/*
 * When the device info fetch finishes, posts message 1 holding the retry flag to the
 * interstitial's loadHandler, so doLoadAd runs on that handler's thread with the flag that
 * loadWhenConfigured received.
 */
package com.gartetec.ads;

import android.os.Message;

import com.gartetec.ads.core.CompletionCallback;

final class InterstitialLoadCallback implements CompletionCallback {

  InterstitialLoadCallback(final WSAdInterstitial parent,
        final Boolean autoRetry) {
    owner = parent;
    retry = autoRetry;
  }

  @Override
  public final void onComplete() {
    final Message m = owner.loadHandler.obtainMessage(1, retry);
    owner.loadHandler.sendMessage(m);
  }

  private final WSAdInterstitial owner;
  private final Boolean retry;
}
