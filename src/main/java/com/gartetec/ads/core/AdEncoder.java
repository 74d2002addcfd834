package com.gartetec.ads.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.gartetec.ads.WSAdListener;
import com.gartetec.ads.activities.WSAdActivity;
import com.gartetec.utils.StringCodec;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * Encodes the ad requests and carries out the commands that ad pages give through the URLs
 * they open.
 */
public final class AdEncoder {

	/** The commands that are sent on as broadcasts. */
	private static final List<String> BROADCAST_COMMANDS = Arrays.asList("reloadBanner",
			"bannerFadeout", "showBanner", "disableAdRotate", "closeAllWSAdActivity");

	/** The options that DisplayRunnable reads as numbers and as flags. */
	private static final List<String> INT_OPTIONS = Arrays.asList("mode", "duration", "position");
	private static final List<String> BOOLEAN_OPTIONS = Arrays.asList("transparent", "toolbar",
			"close_button");

	private static AdEncoder instance = null;

	/** The parameters of the last URL an ad page opened. */
	private List<NameValuePair> params;

	/** The banner web view that reuses the last ad page. */
	private WebView webView;

	/**
	 * Created on first call. All callers share one encoder, with its stored params and web view.
	 */
	public static AdEncoder getInstance() {
		if (instance == null) {
			synchronized (AdEncoder.class) {
				if (instance == null) {
					instance = new AdEncoder();
				}
			}
		}
		return instance;
	}

	/**
	 * Encodes the text of the wsinfo request parameter.
	 */
	public static String encode(String text) {
		return StringCodec.encodeBase64(text);
	}

	public final void storeParameters(List<NameValuePair> params) {
		this.params = params;
	}

	public final boolean isEnabled() {
		// An empty parameter list counts as disabled, the same as none.
		return params != null && !params.isEmpty();
	}

	public final void bindWebView(WebView webView) {
		this.webView = webView;
	}

	public final void release() {
		// Drops the web view reference so it is not held past its container.
		params = null;
		webView = null;
	}

	/**
	 * @return the url with the width and height inside its wsinfo replaced, or null when
	 *         it has no wsinfo
	 */
	public final String encodeUrl(String url, int width, int height) {
		// A URL with no query string has no wsinfo to rewrite.
		int start = url.indexOf('?');
		if (start < 0) {
			return null;
		}
		String[] parts = url.substring(start + 1).split("&");
		boolean found = false;
		try {
			for (int i = 0; i < parts.length; i++) {
				if (parts[i].startsWith("wsinfo=")) {
					// Strips the 7 characters of "wsinfo=", then URL-decodes before the Base64
					// decode.
					String info = StringCodec.decodeBase64(URLDecoder.decode(parts[i].substring(7), "UTF-8"));
					// The anchor keeps a name such as "maxwidth" from matching. E.g. "a=1&width=0"
					// with width 320 gives "a=1&width=320".
					info = info.replaceAll("(^|&)width=[^&]*", "$1width=" + width)
							.replaceAll("(^|&)height=[^&]*", "$1height=" + height);
					// Base64 output may hold '+', '/' and '=', so it is URL-encoded again.
					parts[i] = "wsinfo=" + URLEncoder.encode(encode(info), "UTF-8");
					found = true;
				}
			}
		} catch (Exception e) {
			AdLog.logWarning("Encode url exception");
			return null;
		}
		if (!found) {
			return null;
		}
		// Everything up to and including the '?' is kept unchanged.
		StringBuilder builder = new StringBuilder(url.substring(0, start + 1));
		for (int i = 0; i < parts.length; i++) {
			builder.append(i == 0 ? "" : "&").append(parts[i]);
		}
		return builder.toString();
	}

	/**
	 * Carries out the command that the parameters give: a display opens the ad, a cmd is sent
	 * to the receivers of the hash.
	 * @return whether there was a command to carry out
	 */
	public final boolean handleCommand(Context context, View view, int hash,
			List<NameValuePair> params, boolean manual, WSAdListener listener) {
		boolean handled = false;
		try {
			Map<String, String> options = new HashMap<String, String>();
			// Later pairs overwrite earlier ones of the same name, wsinfo fields included.
			for (NameValuePair pair : params) {
				if (pair.getName().equals("wsinfo")) {
					for (NameValuePair info : URLEncodedUtils.parse(
							StringCodec.decodeBase64(pair.getValue()), StandardCharsets.UTF_8)) {
						options.put(info.getName(), info.getValue());
					}
				} else {
					options.put(pair.getName(), pair.getValue());
				}
			}
			String display = options.get("display");
			String cmd = options.get("cmd");
			// A display option wins over cmd when both are given.
			if ("interstitial".equals(display)) {
				InterstitialManager.getInstance().loadAd(context, hash, toBundle(options, hash));
				handled = true;
			} else if ("landing_page".equals(display) || "crazy".equals(display)
					|| "expando".equals(display)) {
				Intent intent = new Intent(context, WSAdActivity.class);
				intent.putExtras(toBundle(options, hash));
				context.startActivity(intent);
				handled = true;
			} else if (cmd != null && BROADCAST_COMMANDS.contains(cmd)) {
				AdBroadcaster.sendCommand(context, hash, cmd);
				handled = true;
			}
		} catch (Exception e) {
			AdLog.logWarning("Handle ad command exception");
		}
		// The listener hears exactly one outcome per call.
		if (listener != null) {
			if (handled) {
				listener.onReceived();
			} else {
				listener.onFailedToReceive();
			}
		}
		return handled;
	}

	// The options as DisplayRunnable reads them, with the hash of the ad
	private static Bundle toBundle(Map<String, String> options, int hash) {
		Bundle bundle = new Bundle();
		for (Map.Entry<String, String> option : options.entrySet()) {
			if (INT_OPTIONS.contains(option.getKey())) {
				// Throws on a non-integer value. handleCommand turns that into a failed command.
				bundle.putInt(option.getKey(), Integer.parseInt(option.getValue()));
			} else if (BOOLEAN_OPTIONS.contains(option.getKey())) {
				// Only "true", in any case, reads as true. Anything else is false.
				bundle.putBoolean(option.getKey(), Boolean.parseBoolean(option.getValue()));
			} else {
				bundle.putString(option.getKey(), option.getValue());
			}
		}
		// Put last so it overrides any option named hash_code. The key equals
		// AdBroadcaster.EXTRA_HASH.
		bundle.putInt("hash_code", hash);
		return bundle;
	}
}
