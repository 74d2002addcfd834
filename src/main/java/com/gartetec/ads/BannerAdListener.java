/*
 * Relays the banner base class's load outcomes to the owning WSAdBanner: a failure hides the view
 * and flags it, and a success shows it unless a fade-out is active, caches the URL when its path
 * passes isValidUrl, and applies a pause that was requested earlier. shouldHandleUrl decides
 * whether a URL the banner navigates to is re-posted as an ad request, and it leaves the owner's
 * autoRetry flag equal to its answer.
 */
package com.gartetec.ads;

import android.view.View;

import com.gartetec.ads.core.AdLog;
import com.gartetec.ads.types.BannerCallback;

import java.net.URI;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class BannerAdListener implements BannerCallback {

  BannerAdListener(final WSAdBanner parent) {
    owner = parent;
  }

  @Override
  public final void onAdFailed() {
    AdLog.info("Request for banner ad failed");
    owner.setVisibility(View.INVISIBLE);
    owner.adFailed = true;
    if (owner.adListener != null) {
      owner.adListener.onFailedToReceive();
    }
  }

  @Override
  public final void onAdLoaded(final String url) {
    // autoRetry is true only after shouldHandleUrl matched and re-posted a URL, or after
    // setAdLoadFailed; the page load that follows is then ignored here.
    if (!owner.autoRetry) {
      AdLog.info("Request for banner ad succeeded");
      AdLog.logDebug();
      owner.useNormalPath = false;
      if (!owner.fadingOut) {
        owner.setVisibility(View.VISIBLE);
      }
      if (WSAdBanner.isValidUrl(url)) {
        WSAdBanner.lastValidUrl = url;
      }
      owner.adFailed = false;
      if (owner.adListener != null) {
        owner.adListener.onReceived();
      }
      // pausePending is set by initWebView, so the pause waits until a page has actually loaded.
      if (owner.pausePending) {
        owner.pausePending = false;
        owner.pauseAd();
      }
    }
  }

  @Override
  public final boolean shouldHandleUrl(final URI uri,
        final List params) {
    owner.autoRetry = false;
    Pattern pattern = Pattern.compile(WSAdBanner.bannerPathRegex,
          Pattern.CASE_INSENSITIVE);
    Matcher matcher = pattern.matcher(uri.getPath());
    if (matcher.matches()) {
      owner.sendRequest(uri, params, true);
      owner.autoRetry = true;
    }

    return owner.autoRetry;
  }

  private final WSAdBanner owner;
}
