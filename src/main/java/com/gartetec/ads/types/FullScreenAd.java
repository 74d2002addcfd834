package com.gartetec.ads.types;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gartetec.ads.buttons.ButtonType;
import com.gartetec.ads.buttons.IconCache;
import com.gartetec.ads.core.AdLog;
import com.gartetec.ads.activities.WSAdActivity;
import com.gartetec.ads.device.ScreenInfo;
import com.gartetec.ads.views.CommandParseWebView;
import com.gartetec.ads.views.TextProgressBar;
import com.gartetec.ads.views.ToolBar;
import com.gartetec.ads.views.ToolBarActionListener;
import com.gartetec.ads.views.WebEventCallback;
import com.gartetec.ads.web.ProgressWebChromeClient;
import com.gartetec.utils.DeviceUtils;

/**
 * The standard base for a Fullscreen ad. This is comprised of a RelativeLayout with
 * a CommandParseWebView occupying at most the entire screen.
 *
 */
public abstract class FullScreenAd extends RelativeLayout {

	/** The web view used to render the Advertisement content. */
	protected CommandParseWebView webView;

	/** The progress bar clients can see while an ad is loading. */
	TextProgressBar progressBar;

	/** The ToolBar below <code>webView</code>. */
	ToolBar toolBar;
	
	/** The close button at the top right corner of the ad.*/
	protected ImageView closeButton;
	
	/** duration ad activity should show in. */
	protected int duration = 0;

	/** marker for whether the ad was hidden after being shown. */
	protected boolean wasShown = false;

	/** marker for an ad's visibility. */
	protected boolean visible = true;
	
	/** whether the activity should finish when the ad becomes visible again. */
	private boolean closeOnHide = false;

	/** listener for toolbar button events. */
	private ToolBarActionListener toolBarListener = new FullScreenToolBarListener(this);
	
	/** listener for web events. */
	protected WebEventCallback webViewListener = new FullScreenWebListener(this);

	/** The current context in which the FullScreenAd exists. */
	protected Context context;

	/** Height of the tool bar */
	private int toolBarHeight;
	
	/** the device screen dimensions */
	private ScreenInfo screenInfo;
	
	/**
	 * @param context {@link Context}
	 */
	public FullScreenAd(final Context context) {

		super(context);
		this.context = context;

		initViews();
	}

	/**
	 * @param context {@link Context}
	 * @param attrs {@link AttributeSet}
	 */
	public FullScreenAd(final Context context, final AttributeSet attrs) {

		super(context, attrs);
		this.context = context;

		initViews();
	}

	/**
	 * @param context {@link Context}
	 * @param attrs {@link AttributeSet}
	 * @param defStyle the default style to apply to this view. If 0, no style
	 *        will be applied (beyond what is included in the theme). This may
	 *        either be an attribute resource, whose value will be retrieved
	 *        from the current theme, or an explicit style resource.
	 */
	public FullScreenAd(final Context context, final AttributeSet attrs, final int defStyle) {

		super(context, attrs, defStyle);
		this.context = context;

		initViews();
	}

	/**
	 * Initializes the basic Views, toolbar, webView and progress bar.
	 */
	private void initViews() {

		// The toolbar is added before the web view so the web view's ABOVE rule can refer to it.
		toolBar = new ToolBar(context);
		
    	// Set the id to enable relative layouts
		toolBar.setId(11);
		toolBar.setVisibility(View.GONE);
		
		screenInfo = DeviceUtils.getScreenSize(context);
		// The height scales with screen width and the cast truncates. A width of 1080 px gives 130
		// px.
		toolBarHeight = (int) (0.12037037312984467 * screenInfo.getWidth());
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
										   toolBarHeight);
		// align at the bottom of the parent
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		toolBar.setLayoutParams(lp);	
		
		// The click listener is set before initButtons builds the buttons.
		toolBar.setOnButtonClickListener(toolBarListener);
		toolBar.initButtons();
		addView(toolBar);

		webView = new CommandParseWebView(this);
		
		// fill the space above the toolbar
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
																		  LayoutParams.MATCH_PARENT);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Refers to the toolbar id 11 set above. Both must change together, or the web view is no
		// longer placed above the toolbar.
		lp1.addRule(RelativeLayout.ABOVE, 11);
		addView(webView, lp1);
		
		closeButton = new ImageView (context);
		closeButton.setVisibility(View.GONE);
		
		closeButton.setImageDrawable(IconCache.getInstance().getButtonIcon(context, ButtonType.GENERIC_CLOSE_BUTTON));
		// A 27 dp square button, 10 dp from the top and right edges.
		LayoutParams lp2 = new LayoutParams((int) DeviceUtils.dpToPx(27, context),
											(int) DeviceUtils.dpToPx(27, context));
		lp2.setMargins(0, (int) DeviceUtils.dpToPx(10, context), (int) DeviceUtils.dpToPx(10, context), 0);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeButton.setLayoutParams(lp2);
		closeButton.setOnClickListener(new FullScreenCloseListener(this));
		
		// Added after the web view, so it draws over it. The progress bar, added last, draws over
		// both.
		addView(closeButton);
		
		progressBar = new TextProgressBar(context);
		
		LayoutParams lpr = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpr.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(progressBar, lpr);
		
		// The chrome client passes load progress to FullScreenProgressListener, which shows and
		// hides progressBar.
		ProgressWebChromeClient progressClient = new ProgressWebChromeClient();
		progressClient.setListener(new FullScreenProgressListener(this));
		webView.setWebChromeClient(progressClient);
		webView.setWebViewLoadingListener(webViewListener);
		
		// Starting state: no progress bar, no toolbar, no close button, and an opaque black
		// background.
		progressBar.setVisibility(View.GONE);
		setToolBarVisibility(false);
		setCloseButtonVisibility(false);
		setTransparent(false);
	}
	
	/**
	 * Removes and destroys this objects <code>webView</code>.
	 */
	public void destroyWebView() {
		
		// The lock is on the current webView. The field keeps its reference after destroy.
		synchronized (webView) {
			
			if (webView != null) {
				
				try {
					
					// The view is detached from this layout before it is destroyed.
					removeView(webView);
					webView.removeAllViews();
					webView.destroy();
					
				} catch (Exception e) {
					
					AdLog.logWarning("CommandParseWebView destroyed exception");
				}
			}
		}
	}

	/**
	 * Refreshes the web view with the specified URL.
	 * @param url the HTML to show.
	 */
	public final void loadUrl(final String url) {

		webView.loadUrl(url);
	}
	
	/**
	 * Sets the close button visibility.
	 * @param visible true to show the Close button, false to hide it.
	 */
	public void setCloseButtonVisibility(final boolean visible) {
		
		if (visible) {
			
			closeButton.setVisibility(View.VISIBLE);
			
		} else {
			
			closeButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Sets the duration (in milliseconds) after which the activity is supposed
	 * to close.
	 * @param duration the duration in milliseconds.
	 */
	public void setDuration(final int duration) {
		
		this.duration =  duration;
	}
	
	/**
	 * Setting toolbar visibility.
	 * @param visible true if showing toolBar
	 */
	public void setToolBarVisibility(final boolean visible) {
		
		// Layout params are rebuilt each time because the hidden state uses height 0 and the shown
		// state toolBarHeight.
		if (visible) {
			
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
										   toolBarHeight);
		// align at the bottom of the parent
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		toolBar.setLayoutParams(lp);	
		toolBar.setVisibility(View.VISIBLE);
			
		} else {

		// Zero height, so the hidden toolbar leaves no band under the web view.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				   						   0);
		// align at the bottom of the parent
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		toolBar.setLayoutParams(lp);		
		
		toolBar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Setting 100% trasparent for the webview background and Activity background
	 * @param transparency true if enabling 100% transparency for the ad
	 */
	public void setTransparent (final boolean transparency) {
		
		// Both this layout and the web view are set, so nothing black shows behind transparent ad
		// content.
		if (transparency) {
			
			setBackgroundColor(Color.TRANSPARENT);
			webView.setBackgroundColor(Color.TRANSPARENT);
			
		} else {
			
			setBackgroundColor(Color.BLACK);
			webView.setBackgroundColor(Color.BLACK);
		}
	}
	
	/**
	 * Sets whether the Activity should close on return to this activity.
	 * @param closeOnHide true to close this activity when it rises to view, false otherwise.
	 */
	protected final void setCloseOnHide(final boolean closeOnHide) {
		
		this.closeOnHide = closeOnHide;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View#onVisibilityChanged(android.view.View, int)
	 */
	@Override
	protected void onVisibilityChanged(final View changedView, final int visibility) {
		
		super.onVisibilityChanged(changedView, visibility);
		
		// visible starts true, so the first hide after construction already sets wasShown.
		if (visibility == View.VISIBLE) {
			
		   // mark we're visible
			visible = true;
			
			// Finishes only on a return to view after a hide, and only when hosted in
			// WSAdActivity. The check also guards the cast.
			if (wasShown && closeOnHide && context instanceof WSAdActivity) {
				
				((Activity) context).finish();
			}
			
		} else {
			
			// wasShown is set only on a change from visible to hidden, never while already hidden.
			if (visible) {
				
				wasShown = true;
			}
			
			visible = false;
		}
	}
	
}
