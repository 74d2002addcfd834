/*
 * On the first global layout of a banner that is not in mediation mode, picks TOP or BOTTOM
 * gravity from where the banner sits in the window and starts the first ad request. layoutDone is
 * tested before and after taking the class lock, so this runs once per banner.
 */
package com.gartetec.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewTreeObserver;

import com.gartetec.ads.core.AdLog;
import com.gartetec.ads.device.ScreenInfo;
import com.gartetec.utils.DeviceUtils;

final class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  BannerLayoutListener(final WSAdBanner parent) {
    owner = parent;
  }

  @Override
  public final void onGlobalLayout() {
    if (!owner.mediationMode && !owner.layoutDone) {
      synchronized (WSAdBanner.class) {
        if (!owner.layoutDone) { // checked again under the lock
          owner.layoutDone = true;
          Context context = owner.getContext();
          int bannerHeight = owner.height;
          int[] loc = new int[2];
          owner.getLocationInWindow(loc);
          ScreenInfo size = DeviceUtils.getScreenSize(context);
          // top gravity when the banner's mid point lies in the upper half of the screen
          int pointY = loc[1] - DeviceUtils.getStatusBarHeight(context);
          // Example: screen height 1920, status bar 60, banner at window y 260 with height 100
          // gives pointY 200; its mid point 250 is below (1920 - 60) / 2 = 930, so the result is
          // TOP.
          boolean showAtTop = ((pointY + bannerHeight / 2) < (size
                .getHeight() - DeviceUtils.getStatusBarHeight(context))
                / 2);
          if (showAtTop) {
            owner.gravity = Gravity.TOP;
            AdLog.verbose();
          } else {
            owner.gravity = Gravity.BOTTOM;
            AdLog.verbose();
          }
          owner.requestAd();
        }
      }
    }
  }

  private final WSAdBanner owner;
}
