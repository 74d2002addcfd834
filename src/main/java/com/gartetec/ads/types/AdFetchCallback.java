/*
 * Receives the outcome of an ad request made for an InterstitialAd. Success is only logged. On
 * failure with the retry flag set, it sends the stored click URI and URL list again through the
 * ad, passing false as the final argument, and then logs.
 */
package com.gartetec.ads.types;

import com.gartetec.ads.core.AdLog;
import com.gartetec.utils.http.ResponseHandler;

import java.net.URI;
import java.util.List;

// Response callback; on failure the click is sent again when retry is set
final class AdFetchCallback extends ResponseHandler {
    final InterstitialAd ad;
    private final boolean retry;
    private final URI uri;
    private final List urls;

    AdFetchCallback(InterstitialAd ad, boolean retry, URI uri, List urls) {
        this.ad = ad;
        this.retry = retry;
        this.uri = uri;
        this.urls = urls;
    }

    @Override
    public final void onSuccess(String result) {
        AdLog.logVerbose();
    }

    @Override
    public final void onFailure(Throwable th, String result) {
        if (retry) {
            AdLog.logDebug();
            ad.sendClick(uri, urls, false);
        }
        AdLog.logVerbose();
    }
}
