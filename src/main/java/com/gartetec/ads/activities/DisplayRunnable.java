package com.gartetec.ads.activities;

import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;

import com.gartetec.ads.core.AdLog;
import com.gartetec.ads.core.CachedAd;
import com.gartetec.ads.core.InterstitialManager;
import com.gartetec.ads.views.CrazyView;
import com.gartetec.ads.views.ExpandoView;
import com.gartetec.ads.views.InterstitialStaticView;
import com.gartetec.ads.views.InterstitialVideoView;
import com.gartetec.ads.views.LandingPageView;
import com.gartetec.ads.views.ProgressBarWebView;
import com.gartetec.utils.DeviceUtils;

/**
 * Builds the ad view for one display type. It is posted from onCreate, so it runs after creation
 * has returned. Each branch catches its own exceptions and only logs them, which can leave the
 * activity open with no content.
 */
final class DisplayRunnable implements Runnable
{
  private final Bundle extras;
  private final String displayType;

  DisplayRunnable(WSAdActivity activity, String displayType, Bundle extras) {
    this.activity = activity;
    this.displayType = displayType;
    this.extras = extras;
  }

  public final void run ()
  {
	  // An unknown display type matches no branch, and the activity stays open with nothing shown.
	  if(displayType.equals("landing_page")) {
		  try {
			  // 1 is portrait orientation.
			  activity.setRequestedOrientation(1);
			  // Set before anything that can throw, so onDestroy still sends "reloadBanner" if
			  // building the page fails.
			  activity.landingLoaded = true;
			  String url = extras.getString("url");
			  activity.landingPage = new LandingPageView(activity);
			  if(extras.getBoolean("transparent", false)) {
				  activity.landingPage.setTransparent(true);
			  }
			  else {
				  // Opaque ads get a black, title-less theme. Transparent ones keep the theme the
				  // activity already has.
				  activity.setTheme(android.R.style.Theme_Black_NoTitleBar);
			  }
			  if(extras.getBoolean("toolbar", false)) {
				  activity.landingPage.setToolBarVisibility(true);
			  }
			  if(extras.getBoolean("close_button", false)) {
				  activity.landingPage.setCloseButtonVisibility(true);
			  }
			  activity.landingPage.setDuration(extras.getInt("duration", 0));
			  activity.landingPage.loadUrl(url);
			  // -1 is MATCH_PARENT, so the page fills the window.
			  activity.setContentView(activity.landingPage, new LayoutParams(-1, -1));
		  }
		  catch(Exception e) {
			  AdLog.logWarning("Create landingpage ad exception");
		  }
	  }
	  else if (this.displayType.equals("crazy")){
		  try {
			  activity.setRequestedOrientation(1);
			  String url = extras.getString("url");
			  activity.crazyView = new CrazyView(activity);
			  if(extras.getBoolean("transparent", false)) {
				  activity.crazyView .setTransparent(true);
			  }
			  else {
				  activity.setTheme(android.R.style.Theme_Black_NoTitleBar);
			  }
			  if(extras.getBoolean("close_button", false)) {
				  activity.crazyView.setCloseButtonVisibility(true);
			  }
			  activity.crazyView.setDuration(extras.getInt("duration", 0));
			  activity.crazyView.loadUrl(url);
			  activity.setContentView(activity.crazyView, new LayoutParams(-1, -1));
		  }
		  catch(Exception e){
			  AdLog.logWarning("Create crazy ad exception");
		  }
	  }
	  else if (displayType.equals("expando")) {
		  try {
			  activity.setTheme(android.R.style.Theme_Translucent_NoTitleBar);
			  // With no "position" extra the ad uses 80 (Gravity.BOTTOM).
			  int size = this.extras.getInt("mode", 1);
			  int position = this.extras.getInt("position", 80);
			  WindowManager.LayoutParams params = activity.getWindow().getAttributes();
			  // ORing with CENTER_HORIZONTAL (0x1) keeps the ad centred across the screen. For
			  // example, 80 becomes 81, meaning bottom and centred.
			  params.gravity = (position | 0x1);
			  activity.expandoView = new ExpandoView(activity, position, size);
			  // 48 is Gravity.TOP. A top-anchored window is made 30dp taller than the expanded
			  // view.
			  if(position == 48) {
				  activity.getWindow().setLayout(activity.expandoView.getExpandedWidth(), activity.expandoView.getExpandedHeight() + (int)DeviceUtils.dpToPx(30.0F, activity));
			  }
			  else {
				  activity.getWindow().setLayout(activity.expandoView.getExpandedWidth(), activity.expandoView.getExpandedHeight());
			  }
			  // FLAG_NOT_TOUCH_MODAL: touches outside this window pass to the windows behind it.
			  activity.getWindow().setFlags(32, 32);
			  // FLAG_WATCH_OUTSIDE_TOUCH: the window is still told about touches outside it.
			  activity.getWindow().setFlags(0x40000, 0x40000);
			  activity.expandoView.setOnFullScreenButtonClickListener(new ExpandoSizeChangeListener(activity));
			  if(this.extras.containsKey("video_url")) {
				  activity.expandoView.setVideoURL(extras.getString("video_url"));
			  }
			  activity.expandoView.setDuration(extras.getInt("duration", 0));
			  activity.expandoView.loadImage(extras.getString("image_url"));
			  // -2 is WRAP_CONTENT, so the window size set above decides the ad's size.
			  activity.setContentView(activity.expandoView, new LayoutParams(-2, -2));
		  }
		  catch(Exception e) {
			  AdLog.logWarning("Create expando ad exception");
		  }
	  }
	  else if(displayType.equals("interstitial")) {
		  int mode = extras.getInt("mode", 1);
		  String impression = extras.getString("impression_id");
		  String appid = extras.getString("appid");
		  // getInt returns 0 when the key is absent, which is why 0 means "missing" below.
		  int hashcode = extras.getInt("hash_code");
		  
		  if(impression == null || appid == null || hashcode == 0) {
			  AdLog.error("appid or impression parameter is null");
			  activity.finish();
			  return;
		  }
		  
		  CachedAd adWrap = InterstitialManager.getInstance().getAd(hashcode);
		  // The ad was never cached or has already been removed; there is nothing to show.
		  if(adWrap == null){
			  AdLog.logDebug();
			activity.finish();
		  }
		  else if (mode == 1){
			  try {
				  int theme = android.R.style.Theme_Translucent_NoTitleBar;
				  activity.setTheme(theme);
				  ProgressBarWebView webView = adWrap.getWebView();
				  if(webView == null){
					  AdLog.error("Getting null with webview");
					  // Returns without finishing and without reporting an impression.
					  return;
				  }
				  activity.videoView = new InterstitialVideoView(activity, webView);
				  
				  int width = -1;
				  int height = -1;
				  // -1 (MATCH_PARENT) in both dimensions makes the translucent window full screen.
				  activity.getWindow().setLayout(width, height);
				  activity.videoView.setVideoURL(extras.getString("video_url"));
				  activity.videoView.loadImage(extras.getString("image_url"));
				  width = -1;
				  height = -1;
				  LayoutParams lp = new LayoutParams(width, height);
				  activity.setContentView(activity.videoView, lp);
			  }
			  catch(Exception e) {
				  AdLog.logWarning("Create interstitial video ad exception");
			  }
			  // Sits outside the try block, so the impression is still reported if building the
			  // view threw.
			  InterstitialManager.getInstance().reportImpression(appid, impression);
		  }
		  else if (mode == 2) {
			  try {
				  ProgressBarWebView webView = adWrap.getWebView();
				  if(webView == null){
					  AdLog.error("Getting null with webview");
					  return;
				  }
				  activity.staticView = new InterstitialStaticView(activity, webView);
				  activity.setContentView(activity.staticView, new LayoutParams(-1, -1));
			  }
			  catch(Exception e) {
				  AdLog.logWarning("Create interstitial view ad exception");
			  }
			  InterstitialManager.getInstance().reportImpression(appid, impression);
		  }
		  else {
			  // Only modes 1 and 2 are displayable; any other mode closes at once.
			  activity.finish();
		  }
	  }
  }

  final WSAdActivity activity;
}
