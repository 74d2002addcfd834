package com.gartetec.ads.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import com.gartetec.ads.views.ProgressBarWebView;
import com.gartetec.utils.DeviceUtils;
import com.gartetec.utils.http.HttpPoster;
import com.gartetec.utils.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

public class InterstitialManager {
	
	/**
	 * The impression-tracking endpoint that reportImpression posts to.
	 */
	private static String trackUrl = StringCipher.decode("WURARA4XHUFYW1pRFkVQSUdAW0pfH1NbWRtTV0NeUVgbTgAeWVpAUUpBRVlAXVVUHUNVV1tGXFdD");
	
	@SuppressLint("UseSparseArrays")
	private Map cachedAds = new HashMap();
	private static InterstitialManager instance = null;	
	
	private InterstitialManager() {
		
	}
	
	public static InterstitialManager getInstance(){
		if(instance == null){
			synchronized(InterstitialManager.class){
				if(instance == null)
					instance = new InterstitialManager();
			}
		}
		return instance;
	}

	public final CachedAd getAd(int hashCode){
		return (CachedAd)cachedAds.get(hashCode);
	}
	
	public final void loadAd(Context context, int hashCode, Bundle options) {
		final ProgressBarWebView webView = new ProgressBarWebView(context);
		// Mode 0, or no mode at all, is rejected before anything is cached.
		int mode = options.getInt("mode", 0);

		if(mode == 0) {
			AdLog.warn("Get interstitial ad mode 0");
			return;
		}
		else if(mode == 1) {
			// Height keeps a 550:86 ratio to width. For example, a width of 540 gives 540*86/550 =
			// 84.
			webView.setJavaScriptInterfaceDefaultWebViewSize(DeviceUtils.getScreenPercentDp(context, 0.890625) - 10, (int)((DeviceUtils.getScreenPercentDp(context, 0.890625) - 10)*86.0/550.0));
		}
		else if (mode == 2) {
			webView.setJavaScriptInterfaceDefaultWebViewSize(DeviceUtils.getScreenPercentDp(context, 0.890625) - 10, DeviceUtils.getScreenPercentDp(context, 0.746875) - 10);
		}
		
		webView.init();

		webView.setProgressBarLoadingListener(new InterstitialLoadingListener(this));
		webView.loadUrl(options.getString("url"));
				
		CachedAd ad = new CachedAd(this);
		ad.options = options;
		ad.webView = webView;
		
		// The old ad for this hash is released first so its web view is not leaked when the entry
		// is overwritten.
		if(((CachedAd)cachedAds.get(hashCode)) != null) {
			this.removeAd(hashCode);
		}
		cachedAds.put(hashCode, ad);
		
		new StringBuilder("Interstitial ad map size: ").append(cachedAds.size());
		AdLog.logVerbose();
				
	}
	
	/**
	 * A single listener shared by all cached ads; the last setListener call wins.
	 */
	AdReadyListener listener;
	
	public final void setListener(AdReadyListener listener){
		this.listener = listener;
	}
	
	public final void reportImpression(String app_id, String impression_id){
		AdLog.logVerbose();
		RequestParams params = new RequestParams();
		AdEncoder.getInstance();
		// For example, "impression_id=abc&appid=7" is encoded into the single "wsinfo" field.
		params.put("wsinfo", AdEncoder.encode(String.format("%s=%s&%s=%s", "impression_id", impression_id, "appid", app_id)));
		new HttpPoster().post(trackUrl, params, new ImpressionCallback(this));
	}
	
	
	public final void removeAd (int hashCode) {
		CachedAd ad = (CachedAd)cachedAds.get(hashCode);
		if(ad != null) {
			if(!ad.shown) {
				ad.webView.destroy();
			}
			cachedAds.remove(hashCode);
		}
	}
}
