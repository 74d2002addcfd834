/*
 * Handles the HTTP reply to a banner request that sendRequest re-posted. A success is only logged.
 * A failure of the primary attempt re-sends the same URI and parameters once with primary false,
 * and a failure of that second attempt goes no further.
 */
package com.gartetec.ads;

import com.gartetec.ads.core.AdLog;
import com.gartetec.utils.http.ResponseHandler;

import java.net.URI;
import java.util.List;

final class BannerRequestCallback extends ResponseHandler {

  BannerRequestCallback(final WSAdBanner parent,
        final boolean isPrimary, final URI uri, final List params) {
    super();
    owner = parent;
    primary = isPrimary;
    this.uri = uri;
    this.params = params;
  }

  @Override
  public final void onSuccess(final String response) {
    AdLog.verbose();
  }

  @Override
  public final void onFailure(final Throwable restErr,
        final String response) {
    if (primary) {
      AdLog.logDebug();
      owner.sendRequest(uri, params, false);
    }
    AdLog.verbose();
  }

  private final WSAdBanner owner;
  private final boolean primary;
  private final URI uri;
  private final List params;
}
