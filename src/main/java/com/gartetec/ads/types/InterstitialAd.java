package com.gartetec.ads.types;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gartetec.ads.buttons.ButtonType;
import com.gartetec.ads.buttons.IconCache;
import com.gartetec.ads.core.AdLog;
import com.gartetec.ads.activities.WSAdActivity;
import com.gartetec.ads.views.ProgressBarWebView;
import com.gartetec.ads.views.WebEventCallback;
import com.gartetec.utils.DeviceUtils;
import com.gartetec.utils.http.HttpPoster;
import com.gartetec.utils.http.RequestParams;

import java.net.URI;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;

/**
 * An Interstitial Advertisement, optionally built around a given
 * {@link ProgressBarWebView}.
 * 
 */
public class InterstitialAd extends RelativeLayout {
	
	/** The web view used to render the Advertisement content. */
	protected ProgressBarWebView webView;
	
	/** The close button at the top right corner of the ad.*/
	protected ImageView closeButton;
	
	/** The layout in which an ad can appear */
	protected RelativeLayout container;
	
	/** marker for closing when the ad becomes visible again. */
	protected boolean shouldCloseOnReturn = false;

	/** marker for an ad's visibility. */
	protected boolean visible = false;	

	/** listener for web events. */
	protected WebEventCallback webViewListener = new InterstitialWebListener(this);

	/** The current context in which the InterstitialAd exists. */
	public Context context;

	
	/**
	 * Constructs an InterstitialAd with a contextual value, and defaults the
	 * ProgressBarWebView to an internal object.
	 * @param context the context view source.
	 */
	public InterstitialAd(final Context context) {

		super(context);
		this.context = context;

		init();
	}

	/**
	 * Constructs an InterstitialAd with a contextual value, and a customized 
	 * web view for this ad.
	 * @param context the context view source.
	 * @param webView the initialized {@link ProgressBarWebView}.
	 */
	public InterstitialAd(final Context context, 
			              final ProgressBarWebView webView) {

		super(context);
		
		this.context = context;
		// A supplied web view is kept, and initViews uses it instead of creating one.
		this.webView = webView;
		
		init();
	}

	/**
	 * Initializes the {@link InterstitialAd}.
	 */
	protected void init() {

		initViews();
	}
	
	/**
	 * Called when a click is received.
	 * @param clickUrl the url, if needed.
	 * @param parameters the parameters of the url to send along.
	 * @param autoRetry flag passed on to the response callback.
	 * 
	 */
	protected final void sendClick(final URI clickUrl,
			 					   final List<NameValuePair> parameters,
			 					   final boolean autoRetry) {

		final RequestParams params = new RequestParams();
		// parameters must not be null. Each pair is copied into the request in list order.
		for (final NameValuePair param : parameters) {
			
			params.put(param.getName(), param.getValue());
		}
		
		final HttpPoster client = new HttpPoster();
		// The callback gets autoRetry and the original URI and parameters, not the formatted ones.
		client.post(DeviceUtils.formatUri(clickUrl),
						 params,
						 new AdFetchCallback(this, autoRetry, clickUrl, parameters));
	}
	
	/**
	 * Sends a click when the URI is a clicker command.
	 * @param uri the URI being loaded.
	 * @param parameters name-value pairs associated to the request.
	 * @return returns true if a click was sent, false otherwise.
	 */
	protected final boolean handleUrl(final URI uri,
									  final List<NameValuePair> parameters) {
		
		if (isManualCommand(uri)) {
			
			// Clicker URLs are always sent with autoRetry true and reported as handled.
			sendClick(uri, parameters, true);
			return true;
		}
		
		return false;
	}
	
	/**
	 * Checks whether the URI path is a clicker command.
	 * @param uri the URI to check
	 * @return true if the path is a clicker command, false otherwise
	 */
	private boolean isManualCommand(final URI uri) {
		
		// The whole path must match, ignoring case. For example, "/kernel/v2/ab_c/clicker"
		// matches, but "/kernel/v/ab/clicker" does not, because at least one digit must follow
		// "v".
		final String commandRegex = "/kernel/v\\d+/[a-zA-Z0-9_-]+/clicker";

		// Needs a hierarchical URI. An opaque URI has a null path.
		return Pattern.compile(commandRegex, Pattern.CASE_INSENSITIVE).matcher(uri.getPath()).matches();
	}
	
	/**
	 * Initializes the components of this view.
	 */
	protected void initViews() {

		container = new RelativeLayout(context);

    	// Set the id to enable relative layouts
		container.setId(100);
		// Layout params are set before the container is added. Subclasses can override
		// layoutContainer.
		layoutContainer ();
		
		GradientDrawable borderDrawable = new GradientDrawable();
		borderDrawable.setCornerRadius(8); // This value is in pixels; it is not scaled
		// Fully opaque, with an alpha of FF.
		borderDrawable.setColor(0xFF201D1C);
		container.setBackgroundDrawable(borderDrawable);
		
		final int inset = (int) DeviceUtils.dpToPx(5, context);
		// A 5 dp inset on each side lets the rounded background show as a border around the web
		// view.
		container.setPadding(inset, inset, inset, inset);
		
		addView(container);

		closeButton = new ImageView (context);
		closeButton.setImageDrawable(IconCache.getInstance().getButtonIcon(context, ButtonType.INTERSTITIAL_CLOSE_BUTTON));
		LayoutParams lp2 = new LayoutParams((int) DeviceUtils.dpToPx(30, context),
											(int) DeviceUtils.dpToPx(30, context));
		// Negative margins pull the button 5 dp above and 12 dp to the right of the container's
		// top right corner, so it overlaps the border.
		lp2.setMargins(0, -(int) DeviceUtils.dpToPx(5, context), -(int) DeviceUtils.dpToPx(12, context), 0);
		// Refers to the container id 100 set above. Both must change together.
		lp2.addRule(RelativeLayout.ALIGN_RIGHT, 100);
		lp2.addRule(RelativeLayout.ALIGN_TOP, 100);
		closeButton.setLayoutParams(lp2);
		closeButton.setOnClickListener(new InterstitialCloseListener(this));
		// Added after the container, so the button draws over it.
		addView(closeButton);
		
		// Created here only when no web view was passed to the constructor.
		if (null == webView) {
			
			webView = new ProgressBarWebView(context);
		}
		
		webView.setId(101);
		// Set up and given its listener before it is laid out and added to the container.
		webView.initialize();
		webView.setWebViewLoadingListener(webViewListener);
		
		layoutWebView();
		
		container.addView(webView);
	}

	/**
	 * Defines the layout of the <code>container</code>.
	 */
	protected void layoutContainer () {
		
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
										   LayoutParams.MATCH_PARENT);
		// align at the center of the parent
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		container.setLayoutParams(lp);	
	}
	
	/**
	 * Defines the layout of the <code>webView</code>.
	 */
	protected void layoutWebView () {

		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				   						   LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(lp);		
	}

	/**
     * Closes the Activity for this Interstitial, assuming it matches.
     */
    protected void closeActivity() {
    	
    	// Finishes only when hosted in WSAdActivity. The check also guards the cast.
    	if (context instanceof WSAdActivity) {
    		
    		((Activity) context).finish();
    	}
    }
    
	/**
	 * Removes and destroys the webView.
	 */
	public void destroyWebView() {
		
		synchronized (webView) {
			
			if (webView != null) {
				
				try {
					
					container.removeView(webView);
					webView.removeAllViews();
					// The view is released rather than destroyed.
					webView.release();
					// webView is null after this.
					webView = null;
					
				} catch (Exception e) {
					
					AdLog.logWarning("Interstitial ad destroyed exception");
				}
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see android.view.View#onVisibilityChanged(android.view.View, int)
	 */
	@Override
	protected void onVisibilityChanged(final View changedView, final int visibility) {
		
		super.onVisibilityChanged(changedView, visibility);
		
		if (visibility == View.VISIBLE) {
			
			// mark we're visible
			visible = true;
			
			// Armed only by a hide that follows a shown state. Because visible starts false, a
			// hide before the first show does not arm it.
			if (shouldCloseOnReturn) {
				
				// 400 ms.
				new Handler().postDelayed(new InterstitialCloseTask(this), 400);
			}
			
		} else {
			
			if (visible) {
				
				shouldCloseOnReturn = true;
			}
			
			visible = false;
		}
	}
}
