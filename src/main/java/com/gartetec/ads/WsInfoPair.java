/*
 * A name-value pair named "wsinfo" whose value is read from the reply JSON's "wsinfo" entry on
 * each getValue call. If that read fails, a JSONException is logged and null is returned.
 */
package com.gartetec.ads;

import com.gartetec.ads.core.AdLog;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class WsInfoPair implements NameValuePair {

  WsInfoPair(final InterstitialRequestCallback parent, final JSONObject obj) {
    super();
    owner = parent;
    json = obj;
  }

  @Override
  public final String getName() {
    return "wsinfo";
  }

  @Override
  public final String getValue() {
    String value = null;
    try {
      value = json.getString("wsinfo");
    } catch (JSONException e) {
      AdLog.error("Get WSParamKey from json error");
    }
    return value;
  }

  private final InterstitialRequestCallback owner;
  private final JSONObject json;
}
