/*
 * When the device info fetch completes, posts message 1 carrying "OK" to the banner's
 * requestHandler, so loadBanner runs on that handler's thread.
 */
package com.gartetec.ads;

import android.os.Message;

import com.gartetec.ads.core.CompletionCallback;

final class BannerLoadCallback implements CompletionCallback {

  BannerLoadCallback(final WSAdBanner parent) {
    owner = parent;
  }

  @Override
  public final void onComplete() {
    final Message m = owner.requestHandler.obtainMessage(1, "OK");
    owner.requestHandler.sendMessage(m);
  }

  private final WSAdBanner owner;
}
