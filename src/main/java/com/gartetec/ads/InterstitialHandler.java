/*
 * Runs on the thread that created the interstitial and calls doLoadAd with the Boolean retry flag
 * that InterstitialLoadCallback placed in msg.obj.
 */
package com.gartetec.ads;

import android.os.Handler;
import android.os.Message;

import com.gartetec.ads.core.AdLog;

final class InterstitialHandler extends Handler {

  InterstitialHandler(final WSAdInterstitial parent) {
    super();
    owner = parent;
  }

  @Override
  public final void handleMessage(final Message msg) {
    super.handleMessage(msg);
    AdLog.logDebug();
    Boolean retry = (Boolean) msg.obj;
    owner.doLoadAd(retry);
  }

  private final WSAdInterstitial owner;
}
