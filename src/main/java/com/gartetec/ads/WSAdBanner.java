/*
 * A banner view that requests its ad by posting, through the base class, a wsinfo parameter built
 * from its size in dp to one of two server paths. The first global layout picks gravity and calls
 * requestAd, which either replays the last accepted ad URL through AdEncoder or goes through
 * hideIfOffline. When no device id is stored, hideIfOffline first fetches device info and then
 * reaches loadBanner through BannerLoadCallback and BannerHandler; otherwise it calls loadBanner
 * directly. Helper listeners read and write package fields such as fadingOut, adFailed, autoRetry
 * and pausePending. Four broadcast receivers registered in initView drive reload, fade-out, show
 * and pause until destroy unregisters them.
 */
package com.gartetec.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.gartetec.ads.activities.WSAdActivity;
import com.gartetec.ads.core.AdBroadcaster;
import com.gartetec.ads.core.AdCleaner;
import com.gartetec.ads.core.AdEncoder;
import com.gartetec.ads.core.AdLog;
import com.gartetec.ads.core.AdRequestParams;
import com.gartetec.ads.core.StringCipher;
import com.gartetec.ads.device.AdSettings;
import com.gartetec.ads.device.ScreenInfo;
import com.gartetec.ads.types.BannerAd;
import com.gartetec.utils.DeviceUtils;
import com.gartetec.utils.http.HttpPoster;
import com.gartetec.utils.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;

public class WSAdBanner extends BannerAd {

	/**
	 * Initialised first among the statics, so StringCipher.resetSeed runs before the static paths
	 * and patterns below are decoded.
	 */
	private static final boolean debugMode = StringCipher.resetSeed();
	private static String normalPath = StringCipher
			.decode("WURARA4XHUFYW1pRFkVQSUdAW0pfH1NbWRtTV0NeUVgbTgAeU0ZVTkEdQ1VXUV1OV0M=");
	private static String fallbackPath = StringCipher
			.decode("WURARA4XHUFYW1pRFkVQSUdAW0pfH1NbWRtTV0NeUVgbTgAeUlVaWl1AHkJRV1FRRFRC");
	/**
	 * Below this gap since the last request, requestAd replays lastValidUrl instead of posting.
	 * For example, 5000 ms replays, while 25000 ms posts anew if WSAdActivity is not closed.
	 */
	private static int minRequestIntervalMs = 20000;
	private static final String validUriPathRegex = StringCipher
			.decode("bx9fUUZWV10fQmhQEx1TUVpaUUodbVQfEA==");
	static final String bannerPathRegex = StringCipher
			.decode("HltRRlpdXh5GaFAfF1BQXlpRRhdRXVlXX1FK");
	/**
	 * Shared by every banner: the latest loaded ad URL whose path matched validUriPathRegex, set
	 * in BannerAdListener.onAdLoaded.
	 */
	static String lastValidUrl = null;
	/**
	 * Stamped at the end of each loadBanner; because it is static, the interval check spans all
	 * banner instances.
	 */
	private static Timestamp lastRequestTime = null;
	private Handler rotateHandler;
	private AdRequestParams paramBuilder;
	WSAdListener adListener;
	private BroadcastReceiver reloadReceiver;
	private BroadcastReceiver fadeoutReceiver;
	private BroadcastReceiver showReceiver;
	private BroadcastReceiver disableRotateReceiver;

	private int width;
	int height;
	AlphaAnimation fadeInAnimation;
	AlphaAnimation fadeOutAnimation;
	/**
	 * Stays BOTTOM until the layout listener or mediationLoadAd sets it.
	 */
	int gravity = Gravity.BOTTOM;

	boolean fadingOut = false;
	/**
	 * Selects normalPath in loadBanner; onAdLoaded clears it, so posts after the first successful
	 * load use fallbackPath.
	 */
	boolean useNormalPath = true;
	/**
	 * Set by mediationLoadAd; it keeps the layout listener from issuing a request of its own.
	 */
	boolean mediationMode = false;

	/**
	 * scheduleRefresh arms the rotation timer only while this is true.
	 */
	private boolean windowVisible = false;
	boolean layoutDone = false;
	/**
	 * Marks a load held back until the window is next visible; it is set by deferLoad, or when the
	 * window hides after a failed load.
	 */
	private boolean pendingLoad = false;
	boolean adFailed = false;
	boolean pausePending = false;
	private boolean limitLandscapeSize = false;

	/**
	 * Created on the thread that constructs the view, so BannerLoadCallback's message makes
	 * loadBanner run there.
	 */
	Handler requestHandler = new BannerHandler(this);
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new BannerLayoutListener(
			this);
	private Runnable delayedRequest = new DelayedRequestRunnable(this);

	public WSAdBanner(Context context) {
		super(context);
		initView();
	}

	public WSAdBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public WSAdBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * Copies each pair into RequestParams and posts them to the URI as formatted by DeviceUtils.
	 * It passes the original URI and list to the callback, so a failed primary post can be
	 * repeated once with primary false.
	 */
	final void sendRequest(URI uri, List<NameValuePair> params,
			final boolean primary) {
		RequestParams requestParams = new RequestParams();
		for (NameValuePair pair : params) {
			requestParams.put(pair.getName(), pair.getValue());
		}
		HttpPoster httpPoster = new HttpPoster();
		String path = DeviceUtils.formatUri(uri);
		httpPoster.post(path, requestParams, new BannerRequestCallback(this,
				primary, uri, params));
	}

	/**
	 * Decodes the string as UTF-8 URL encoding, parses it as a URI and requires its path to match
	 * validUriPathRegex in full; a syntax or encoding error is logged and returns false.
	 */
	static boolean isValidUrl(String urlString) {
		boolean isValid = false;
		try {
			URI uri = new URI(URLDecoder.decode(urlString, "UTF-8"));
			Pattern pattern = Pattern.compile(validUriPathRegex);
			Matcher mathcer = pattern.matcher(uri.getPath());
			isValid = mathcer.matches();
		} catch (URISyntaxException e) {
			AdLog.logWarning("String to URI convert error");
		} catch (UnsupportedEncodingException e) {
			AdLog.logWarning("String to URI convert UnsupportedEncodingException");
		}
		return isValid;
	}

	private void initView() {
		AdLog.info("Start create banner view");
		StringCipher.resetSeed();
		// Starts hidden; it becomes visible through a successful load, the show broadcast or the
		// fade-in.
		this.setVisibility(INVISIBLE);
		paramBuilder = new AdRequestParams(context);
		super.setListener(new BannerAdListener(this));
		this.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		fadeInAnimation = new AlphaAnimation(0, 1);
		fadeInAnimation.setDuration(1000);
		fadeInAnimation.setAnimationListener(new FadeInListener(this));
		fadeOutAnimation = new AlphaAnimation(1, 0);
		// A zero-length fade-out, so FadeOutListener hides the view almost immediately.
		fadeOutAnimation.setDuration(0);
		fadeOutAnimation.setAnimationListener(new FadeOutListener(this));

		AdBroadcaster broadcaster = new AdBroadcaster(context, webView
				.hashCode());
		reloadReceiver = broadcaster.register("reloadBanner",
				new ReloadCallback(this));

		fadeoutReceiver = broadcaster.register("bannerFadeout",
				new FadeoutCallback(this));
		showReceiver = broadcaster.register("showBanner",
				new ShowCallback(this));

		disableRotateReceiver = broadcaster.register("disableAdRotate",
				new PauseCallback(this));
	}

	/**
	 * Converts the measured pixel size to dp and falls back to 320 x 50 when either side is zero,
	 * as before onMeasure has run. It then posts wsinfo to normalPath or fallbackPath and stamps
	 * lastRequestTime.
	 */
	final void loadBanner() {
		int screenWidth = (int) DeviceUtils.pxToDp(width, context);
		int screenHeight = (int) DeviceUtils.pxToDp(height, context);

		if (screenWidth == 0 || screenHeight == 0) {
			screenWidth = WSAdSize.BANNER_DEFAULT_WIDTH;
			screenHeight = WSAdSize.BANNER_DEFAULT_HEIGHT;
		}
		new StringBuilder("Request for banner with size:").append(screenWidth)
				.append("dp x ").append(screenHeight).append("dp");
		AdLog.verbose();
		String path = useNormalPath ? normalPath : fallbackPath;
		String wsinfo = "wsinfo=" + paramBuilder
				.buildUrl(screenWidth, screenHeight);
		postWithParams(path, wsinfo);
		lastRequestTime = new Timestamp(Calendar.getInstance().getTimeInMillis());
	}

	/**
	 * Because && binds tighter than ||, the closed check applies only to the interval test. With
	 * no earlier request or no cached URL, a new post always follows. Otherwise a new post needs
	 * at least minRequestIntervalMs since the last request and WSAdActivity not closed; any other
	 * case replays lastValidUrl.
	 */
	final void requestAd() {
		Timestamp currentTime = new Timestamp(Calendar.getInstance().getTimeInMillis());
		if (lastRequestTime == null || lastValidUrl == null
				|| Math.abs(DeviceUtils.timestampDiff(currentTime, lastRequestTime))
						>= minRequestIntervalMs
				&& !WSAdActivity.isClosed()) {
			hideIfOffline();
		} else {
			if (AdEncoder.getInstance().isEnabled()) {
				AdEncoder.getInstance().bindWebView(webView);
			}
			int screenWidth = (int) DeviceUtils.pxToDp(width, context);
			int screenHeight = (int) DeviceUtils.pxToDp(height, context);

			if (screenWidth == 0 || screenHeight == 0) {
				screenWidth = WSAdSize.BANNER_DEFAULT_WIDTH;
				screenHeight = WSAdSize.BANNER_DEFAULT_HEIGHT;
			}
			// encodeUrl may return null, and then nothing is loaded on this path.
			String url = AdEncoder.getInstance().encodeUrl(lastValidUrl,
					screenWidth, screenHeight);
			if (url != null) {
				AdLog.info("Request for banner ad");
				loadUrl(url);
			}
		}

	}

	/**
	 * Starts a fresh ad post after the base class runs. When no device id is stored, it fetches
	 * device info first and loadBanner follows through BannerLoadCallback and BannerHandler;
	 * otherwise it posts at once.
	 */
	@Override
	protected final void hideIfOffline() {
		AdLog.info("Request for banner ad");
		super.hideIfOffline();
		if (AdSettings.getInstance().getDeviceId() == null
				|| AdSettings.getInstance().getDeviceId().length() == 0) {
			paramBuilder.fetchInfo(new BannerLoadCallback(this));
		} else {
			loadBanner();
		}
	}

	/**
	 * Arms the next rotation only while the window is visible. Each call creates a new Handler on
	 * the calling thread that posts delayedRequest after delayInMsec.
	 */
	@Override
	protected final void scheduleRefresh(long delayInMsec) {
		if (windowVisible) {
			super.scheduleRefresh(delayInMsec);
			rotateHandler = new Handler();
			rotateHandler.postDelayed(delayedRequest, delayInMsec);
		}
	}

	/**
	 * Only flags a pause; onAdLoaded applies it after the next successful load and then clears the
	 * flag.
	 */
	public final void initWebView() {
		pausePending = true;
	}

	/**
	 * Runs timer.pause() in the page's JavaScript; a null web view is skipped and any exception is
	 * only logged.
	 */
	public final void pauseAd() {
		try {
			if (webView != null)
				webView.loadUrl("javascript:timer.pause()");
		} catch (Exception e) {
			AdLog.debug("Expception occured when pause ad");
		}
	}

	/**
	 * The counterpart of pauseAd, calling timer.resume() with the same null check and logging.
	 */
	public final void resumeAd() {
		try {
			if (webView != null)
				webView.loadUrl("javascript:timer.resume()");
		} catch (Exception e) {
			AdLog.debug("Expception occured when resume ad");
		}
	}

	/**
	 * Unregisters each of the four initView receivers that exists, then releases this context's
	 * resources through AdCleaner.
	 */
	@Override
	public void destroy() {
		super.destroy();
		if (reloadReceiver != null) {
			context.unregisterReceiver(reloadReceiver);
			AdLog.verbose();
		}

		if (fadeoutReceiver != null) {
			context.unregisterReceiver(fadeoutReceiver);
			AdLog.verbose();
		}

		if (showReceiver != null) {
			context.unregisterReceiver(showReceiver);
			AdLog.verbose();
		}

		if (disableRotateReceiver != null) {
			context.unregisterReceiver(disableRotateReceiver);
			AdLog.verbose();
		}
		AdLog.info("Destroy banner ad");
		AdCleaner.getInstance().release(context);
	}

	/**
	 * Holds the load until onWindowVisibilityChanged next reports VISIBLE, which then calls
	 * hideIfOffline.
	 */
	public final void deferLoad() {
		pendingLoad = true;
		AdLog.verbose();

	}

	/**
	 * Schedules a new request 500 ms later on a fresh Handler; onRefresh cancels it if it has not
	 * run yet.
	 */
	@Override
	protected final void refresh() {
		super.refresh();
		rotateHandler = new Handler();
		rotateHandler.postDelayed(delayedRequest, 500);
	}

	/**
	 * Removes pending delayedRequest posts from the most recently created rotateHandler; that
	 * handler is null until a refresh or rotation has been scheduled.
	 */
	@Override
	protected final void onRefresh() {
		super.onRefresh();
		if (rotateHandler != null) {
			rotateHandler.removeCallbacks(delayedRequest);
		}
	}

	/**
	 * Wraps the banner in a new RelativeLayout of the given size. It first detaches the banner
	 * from any current parent, which must be a RelativeLayout for the cast to succeed.
	 */
	public View getViewForSmartBanner(int densityDependentWidth, int densityDependentHeight) {
		RelativeLayout parent = new RelativeLayout(context);
		parent.setLayoutParams(new RelativeLayout.LayoutParams(densityDependentWidth,
				densityDependentHeight));
		if (this.getParent() != null) {
			((RelativeLayout) this.getParent()).removeView(this);
		}
		parent.addView(this, new RelativeLayout.LayoutParams(densityDependentWidth,
				densityDependentHeight));
		return parent;
	}

	public final int getGravity() {
		return gravity;
	}

	/**
	 * Read by onMeasure to cap a wide banner at the screen's shorter side.
	 */
	public void limitSizeInLandscapeOrientation(boolean limitLandscapeSize) {
		this.limitLandscapeSize = limitLandscapeSize;
	}

	/**
	 * Sets mediationMode so the layout listener stays idle, then requests at once with the current
	 * size and gravity.
	 */
	public void mediationLoadAd() {
		mediationMode = true;
		requestAd();
	}

	/**
	 * Replaces the pixel size and gravity before requesting; a later onMeasure overwrites width
	 * and height again.
	 */
	public void mediationLoadAd(int width, int height, int gravity) {
		mediationMode = true;
		this.width = width;
		this.height = height;
		this.gravity = gravity;
		requestAd();
	}

	/**
	 * Width is the exact spec size, or 320 dp in pixels; height is the exact spec size, or width
	 * scaled by 50/320. For example, if dpToPx gives 640 px, the height is 640 * 50 / 320 = 100
	 * px. With limitLandscapeSize set and a width above 320 dp, the width becomes the shorter
	 * screen side.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int mode = MeasureSpec.getMode(widthMeasureSpec);
		int wsize = MeasureSpec.getSize(widthMeasureSpec);
		if (mode != MeasureSpec.EXACTLY) {
			wsize = (int) DeviceUtils.dpToPx(WSAdSize.BANNER_DEFAULT_WIDTH, context);
		}
		if (limitLandscapeSize
				&& wsize
						> (int) DeviceUtils.dpToPx(WSAdSize.BANNER_DEFAULT_WIDTH, context)) {
			ScreenInfo screenSize = DeviceUtils.getScreenSize(context);
			if (screenSize.getHeight() >= screenSize.getWidth()) {
				wsize = DeviceUtils.getScreenSize(context).getWidth();
			} else {
				wsize = DeviceUtils.getScreenSize(context).getHeight();
			}
		}
		this.width = wsize;

		mode = MeasureSpec.getMode(heightMeasureSpec);
		int hsize = MeasureSpec.getSize(heightMeasureSpec);
		if (mode != MeasureSpec.EXACTLY) {
			hsize = wsize * WSAdSize.BANNER_DEFAULT_HEIGHT
					/ WSAdSize.BANNER_DEFAULT_WIDTH;
		}
		this.height = hsize;

		this.setMeasuredDimension(wsize, hsize);
	}

	/**
	 * When visible, it marks the window visible, resumes the timer and runs any deferred load.
	 * When hidden, it pauses the timer; after a failed load it also defers a reload to the next
	 * visible state and cancels the pending rotation.
	 */
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		try {
			if (this != null) {
				if (visibility == View.VISIBLE) {
					windowVisible = true;
					this.resumeAd();
					if (pendingLoad) {
						pendingLoad = false;
						hideIfOffline();
					}
				} else {
					windowVisible = false;
					this.pauseAd();
					if (adFailed) {
						pendingLoad = true;
						onRefresh();
					}
				}
			}
		} catch (Exception e) {
			AdLog.logWarning("Exception occured during banner visibility changed");
		}
	}

	/**
	 * Hides the banner and sets autoRetry and adFailed; while autoRetry is set, BannerAdListener
	 * ignores loads until shouldHandleUrl resets it. stopRefresh is passed to the base class's
	 * retry.
	 */
	public void setAdLoadFailed(boolean stopRefresh) {
		this.setVisibility(View.INVISIBLE);
		autoRetry = true;
		adFailed = true;
		this.retry(stopRefresh);
		AdLog.warn("Get no ad");
	}

	/**
	 * Stored in paramBuilder, so it goes into the wsinfo of later posts.
	 */
	public void setApplicationId(String appId) {
		paramBuilder.setUuid(appId);
	}

	/**
	 * Sets the listener that is told when a banner ad is received or fails.
	 * 
	 * @param listener
	 *            the WSAdListener to notify
	 */
	public void setWSAdListener(WSAdListener listener) {
		adListener = listener;
	}
}
