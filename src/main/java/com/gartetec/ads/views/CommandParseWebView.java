/*
 * Black-backed WebView for ad content with JavaScript on, whose page events go through a
 * CommandWebViewClient built on the parent view. The constructor does the base setup;
 * setupScrolling and setupCache are opt-in steps the owner calls afterwards, and setupCache swaps
 * in a different chrome client. The AdJavascriptBridge is shared by the size setter and by
 * destroy, which releases the bridge's player before the WebView itself is torn down.
 */
package com.gartetec.ads.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.gartetec.ads.core.AdJavascriptBridge;
import com.gartetec.ads.web.CommandWebViewClient;
import com.gartetec.ads.web.WebPageListener;
import com.gartetec.utils.DeviceUtils;

import java.io.File;

@SuppressLint("SetJavaScriptEnabled")
public class CommandParseWebView extends WebView {
	Context context;
	private AdJavascriptBridge jsBridge;
	/**
	 * Field initializers run before the constructor body, so this listener already exists when the
	 * constructor hands it to the client.
	 */
	private WebPageListener webViewListener = new WebViewClientBridge(this);;
	WebEventCallback loadingListener;
	
	// Constructor
	@SuppressWarnings("deprecation")
	public CommandParseWebView(View parent) {
		super(parent.getContext());
		this.context=parent.getContext();
		
		CommandWebViewClient client = new CommandWebViewClient(parent);
		client.setListener(webViewListener);
		this.setWebViewClient(client);
		this.setWebChromeClient(new WebChromeClient());
		
		this.setBackgroundColor(0xFF000000);	// Make background black
		
		WebSettings set = this.getSettings();
		set.setJavaScriptEnabled(true);
		set.setDefaultTextEncodingName("utf-8");
		set.setPluginState(WebSettings.PluginState.ON);
		set.setLoadsImagesAutomatically(true);
		jsBridge = new AdJavascriptBridge(this.getContext(), this);
		// Script on loaded pages reaches the bridge's exposed methods through the global object
		// named WSJavaScriptInterface.
		addJavascriptInterface(jsBridge, "WSJavaScriptInterface");
	}
	
	// Drops the WebView databases, the WebView cache and the ad cache folder
	static void clearWebCache(CommandParseWebView view) {
		view.context.deleteDatabase("webview.db");
		view.context.deleteDatabase("webviewCache.db");
		view.clearCache(true);
		// The wsad folder cleared here is the same one setupCache creates under the app cache
		// directory.
		DeviceUtils.clearCache(view.context, "wsad");
	}
	
	public final void setupScrolling() {
		setScrollbarFadingEnabled(true);
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
		setOnTouchListener(new MoveTouchListener(this));
	}
	
	public final void setupCache() {
        Handler h = new Handler();
        // A Handler built with no looper argument binds to the calling thread's looper, so the
        // reset task runs after this method returns rather than inline.
        h.post(new DailyCacheResetTask(this));
        
        // Setup the cache
        WebSettings set = this.getSettings();
        set.setDomStorageEnabled(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes.
        set.setAppCacheMaxSize(8 * 1024 * 1024);
        String path = context.getCacheDir().getPath() + "/wsad";
        File f = new File(path);
        if (!f.exists()) {
            f.mkdir();
        }
        
        set.setAppCachePath(path);
        set.setAllowFileAccess(true);
        set.setAppCacheEnabled(true);
        set.setCacheMode(-1); // NORMAL - use cache when available
        
        this.setWebChromeClient(new QuotaChromeClient(this));
	}
	
	@Override
	public void destroy() {
		jsBridge.releasePlayer();
		super.destroy();
	}
	
	public void setJavaScriptInterfaceDefaultWebViewSize(int width, int height) {
		jsBridge.setSize(width, height);
	}
	
	public void setWebViewLoadingListener(WebEventCallback listener) {
		loadingListener=listener;
	}
}
