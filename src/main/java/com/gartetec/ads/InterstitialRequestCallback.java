/*
 * Interprets the server's JSON reply to an interstitial request. A reply holding "wsinfo" is
 * wrapped as a name-value pair and stored with AdEncoder, a received listener is registered with
 * InterstitialManager, and the pair is passed to AdEncoder.handleCommand. A reply whose "success"
 * is "false" reports the failure to the listener. On an HTTP failure with retry set, it makes one
 * more attempt through loadWhenConfigured(false); otherwise it tells the listener.
 */
package com.gartetec.ads;

import com.gartetec.ads.core.AdEncoder;
import com.gartetec.ads.core.AdLog;
import com.gartetec.ads.core.InterstitialManager;
import com.gartetec.utils.http.ResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

final class InterstitialRequestCallback extends ResponseHandler {

  InterstitialRequestCallback(final WSAdInterstitial parent,
        final Boolean autoRetry) {
    super();
    owner = parent;
    retry = autoRetry;
  }

  @Override
  public final void onSuccess(final String response) {
    JSONObject json = null;
    try {
      json = new JSONObject(response);
      List<NameValuePair> params = new ArrayList<NameValuePair>();
      // Success
      if (json.has("wsinfo")) {
        final WsInfoPair pair = new WsInfoPair(this, json);
        params.add(pair);
        AdEncoder.getInstance().storeParameters(params);
        InterstitialManager.getInstance().setListener(
              new InterstitialReceivedListener(this));
        // loading is cleared before handleCommand, so a new doLoadAd call passes its in-flight
        // check while the received ad is still being handled.
        owner.loading = false;
        AdEncoder.getInstance().handleCommand(owner.context, null,
              owner.requestId, params, false, new AdLoadRequestListener(this));
        // Failure
      } else if (json.has("success")
            && json.getString("success").equals("false")) {
        AdLog.info("Load interstitial ad failed : " + response);
        if (owner.listener != null) {
          owner.listener.onFailedToReceive();
        }
        owner.loading = false;
      }
    } catch (Exception e) {
      AdLog.info("Load interstitial ad failed");
      AdLog.logError("Interstitial parse JSON error");
      owner.loading = false;
    }
  }

  @Override
  public final void onFailure(final Throwable restErr,
        final String response) {
    // retry is true for requests that start from loadAd. The follow-up attempt passes false, so a
    // second failure reaches the else branch and the listener.
    if (retry) {
      AdLog.logDebug();
      owner.loading = false;
      owner.loadWhenConfigured(false);
    } else {
      owner.loading = false;
      StringBuilder sb = new StringBuilder();
      sb.append("Load interstitial ad failed ");
      sb.append(restErr.getMessage()).append(", ");
      sb.append(response);
      AdLog.logDebug();
      if (owner.listener != null) {
        AdLog.info("Load interstitial ad failed");
        owner.listener.onFailedToReceive();
      }
    }
  }

  final WSAdInterstitial owner;
  private final Boolean retry;
}
