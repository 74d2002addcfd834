/*
 * Bound to the Looper of the thread that builds the banner; when a message carrying the string
 * "OK" arrives, as posted by BannerLoadCallback, it calls loadBanner.
 */
package com.gartetec.ads;

import android.os.Handler;
import android.os.Message;

import com.gartetec.ads.core.AdLog;

final class BannerHandler extends Handler {

  BannerHandler(final WSAdBanner parent) {
    super();
    owner = parent;
  }

  @Override
  public final void handleMessage(final Message msg) {
    super.handleMessage(msg);
    AdLog.logDebug();
    String data = (String) msg.obj;
    if (data.equals("OK")) {
      owner.loadBanner();
    }
  }

  private final WSAdBanner owner;
}
