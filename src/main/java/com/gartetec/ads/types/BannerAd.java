package com.gartetec.ads.types;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.gartetec.ads.core.AdLog;
import com.gartetec.ads.views.CommandParseWebView;
import com.gartetec.ads.views.WebEventCallback;

import org.apache.http.util.EncodingUtils;

/**
 * The standard base for a Banner ad.
 * This is comprised of a RelativeLayout with a CommandParseWebView
 * occupying an entire surface.
 *
 */
public abstract class BannerAd extends RelativeLayout {

	/** The context. */
	public Context context;
	
	/** The web view in which all the ad details are rendered. */
	protected CommandParseWebView webView;

	/** The banner-specific callback listener. */
	BannerCallback listener;

	/** When set, a successful load keeps the refresh count. */
	public boolean autoRetry = false;

	/** Marker for a failed load attempt. */
	boolean loadFailed = false;
	
	/** The number for fast retries to retrieve the banner info. */
	int retryCount = 0;

	/** The number of refreshes occurred on this view. */
	int refreshCount = 0;
	
	/** An implementation of the {@link WebEventCallback} interface. */
	private WebEventCallback webViewListener = new BannerWebListener(this);

	/**
	 * Builds a banner ad for the provided context.
	 * @param context the context.
	 */
	public BannerAd(final Context context) {

		// Every constructor calls initWebView after super, so webView is never null once the
		// banner exists.
		super(context);
		this.context = context;

		initWebView();
	}

	/**
	 * Builds a banner ad for the provided context and attributes.
	 * @param context the context
	 * @param attrs the attributes of the XML tag that is inflating the view.
	 */
	public BannerAd(final Context context, final AttributeSet attrs) {

		super(context, attrs);
		this.context = context;

		initWebView();
	}

	/**
	 * Builds a banner ad for the provided context and attributes.
	 * @param context the context
	 * @param attrs the attributes of the XML tag that is inflating the view.
	 * @param defStyle the default style to apply to this view. If 0, no style
	 *        will be applied (beyond what is included in the theme). This may
	 *        either be an attribute resource, whose value will be retrieved
	 *        from the current theme, or an explicit style resource.
	 */
	public BannerAd(final Context context, final AttributeSet attrs, final int defStyle) {

		super(context, attrs, defStyle);
		this.context = context;

		initWebView();
	}

	/**
	 * Initializes the web view for this banner.
	 */
	private void initWebView() {

		// The web view is created with this banner as its argument and fills the whole banner.
		webView = new CommandParseWebView(this);
		webView.setupCache();
		
		// set the listener for callbacks when the banner is loaded
		webView.setWebViewLoadingListener(webViewListener);
		webView.setupScrolling();

		// occupy the entire space
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				   					 	       LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT); 				   					 	 
		webView.setLayoutParams(params);
		addView(webView);
	}

	/**
	 * Hides the parent view if there is no Internet connection.
	 */
	protected void hideIfOffline() {

		final ConnectivityManager connManager = 
			(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		        
		// getActiveNetworkInfo returns null when no network is active, so null counts as offline.
		final NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
		
	    // hide if there is no active network, or we're not connected to it
	    final boolean isOnline = (activeNetwork != null && activeNetwork.isConnected());
		if (!isOnline) {
			
			// INVISIBLE keeps the banner's layout space, unlike GONE. Going back online does not
			// make it visible again here.
			setVisibility(View.INVISIBLE);
		}
		
		// reset the failure marker
		loadFailed = false;
	}

	/**
	 * Sets the refresh af the ad in milliseconds from now
	 * @param delayTime refresh time in milliseconds.
	 */
	protected void scheduleRefresh(final long delayTime) {

		// used by subclasses
		onRefresh();
	}

	/**
	 * Sets the Banner-specific callback listener.
	 * @param bannerCallback the callback listener.
	 */
	protected final void setListener(final BannerCallback bannerCallback) {

		this.listener = bannerCallback;
	}

	/**
	 * Attempts to perform a Post operation on the underlying WebView using
	 * the supplied url and parameters.
	 *
	 * @param postUrl the url of the call
	 * @param parameters, the name-value pair parameters
	 */
	protected final void postWithParams(final String postUrl, final String parameters) {

		new StringBuilder("Webview postURL:").append(postUrl)
							 				     .append(" with parameters:")
							 				     .append(parameters);

		AdLog.logVerbose();

		try {

			// Any exception is only logged. No retry is started from here.
			webView.postUrl(postUrl, EncodingUtils.getBytes(parameters, "BASE64"));

		} catch (Exception e) {

			AdLog.logError("Load banner error");
		}
	}

	/**
	 * Attempts to fetch or refresh the banner contents.
	 * @param recoverable if the error that occurred was recoverable.
	 */
	protected final void retry(final boolean recoverable) {

		// Up to 3 immediate refreshes for recoverable failures. The 4th failure resets retryCount,
		// counts one refresh and asks for one 180 s later. For example, a banner that keeps
		// failing goes through 20 such rounds, or 80 failures, before it only reports onAdFailed.
		if (recoverable && retryCount < 3) {

			retryCount++;
			refresh();
		
		} else if (refreshCount < 20) {

			retryCount = 0;
			refreshCount++;
			// 180 * 1000 = 180000 ms, three minutes.
			scheduleRefresh(180 * 1000);

			// The listener hears onAdFailed only after the fast retries are used up, not on each
			// retry.
			if (listener != null) {
				
				listener.onAdFailed();
			}
			
		} else if (listener != null) {

			// Past 20 refreshes nothing more is scheduled, and each further failure only notifies
			// the listener.
			listener.onAdFailed();
		}
	}

	/**
	 * Loads the specified URL into the WebView.
	 * @param webURL the url to load
	 */
	protected final void loadUrl(final String webURL) {

		try {

			// Failures are logged as warnings and do not count toward retries.
			webView.loadUrl(webURL);

		} catch (Exception e) {

			AdLog.logWarning("LoadURL exception");
		}
	}

	/**
	 * Calls the build-specific refresh method if implemented.
	 */
	protected void refresh() {

		onRefresh();
	}

	/**
	 * Called when performing a refresh.
	 * Intended to be used by subclass implementations.
	 */
	protected void onRefresh() {

		// body is subclass-specifc
	}

	/**
	 * Should call just before the app gives up its reference to the parent Activity.
	 * This can be called when the Activity's finish() method is called.
	 */
	public void destroy() {
		
		// onRefresh runs first, while the web view is still attached, so subclasses get a last
		// call.
		onRefresh();
		if (webView != null) {
			
			synchronized (webView) {
				
			// Checked again inside the lock, after any other thread that held it.
			if (webView != null) {
					
					try {
						
						// The view is detached from this layout first, then its children are
						// cleared, and only then is it destroyed.
						removeView(webView);
						webView.removeAllViews();
						webView.destroy();
						
					} catch (Exception e) {
						
						// A failure here is only logged, so destroy never throws from this block.
						AdLog.logWarning("CommandParseWebView destroyed exception");
					}
				}
			}
		}
	}
	
}
