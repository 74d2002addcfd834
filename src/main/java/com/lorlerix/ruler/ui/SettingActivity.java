/*
 * Lets the user pick the primary unit, cm or inch, and which of the cm, inch and mm lengths appear
 * on the main screen. onCreate copies the current choices from MainActivity's static fields into
 * the checkboxes, then gives each checkbox its own UnitCheckListener, which writes changes back. A
 * banner appears only when AdHelper allows it: an AdMob view is tried first, and its failure
 * listener swaps in a WS banner. Both are torn down in onDestroy and rebuilt after a configuration
 * change, and leaving by the home icon or back button starts MainActivity with a slide transition.
 */
package com.lorlerix.ruler.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lorlerix.ruler.R;
import com.lorlerix.ruler.util.AdHelper;
import com.gartetec.ads.WSAdBanner;

/**
 * The activity for change measurement unit
 */
public class SettingActivity extends android.support.v7.a.f {

	/**
	 * Holds whichever banner is showing; it is assigned only when an ad is loaded, so it stays
	 * null when ads are not allowed.
	 */
	RelativeLayout adLayout;

	CheckBox cmTitleCheck;
	CheckBox inchTitleCheck;

	AdView adView = null;// google admob banner
	private String adUnitId = "YOUR_ADMOB_AD_UNIT_ID";

	CheckBox cmToShowCheck;
	CheckBox inchToShowCheck;
	CheckBox mmToShowCheck;

	private RelativeLayout cmToShowTextLayout;
	private RelativeLayout inchToShowTextLayout;
	private View spaceBetweenView;

	WSAdBanner banner = null;// WS banner
	private String bannerAppId = "YOUR_WS_APPLICATION_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Setting content view layout
		setContentView(R.layout.setting_layout);
		
		// Enable action bar "close" icon		
		android.support.v7.a.a actionBar = a();
		actionBar.a(true);
		
		// Get page layout views
		cmTitleCheck = (CheckBox) findViewById(R.id.cmTitle);
		inchTitleCheck = (CheckBox) findViewById(R.id.inchTitle);

		cmToShowCheck = (CheckBox) findViewById(R.id.cmToShow);
		inchToShowCheck = (CheckBox) findViewById(R.id.inchToShow);
		mmToShowCheck = (CheckBox) findViewById(R.id.mmToShow);
		cmToShowTextLayout = (RelativeLayout) findViewById(R.id.cmToShowText);
		inchToShowTextLayout = (RelativeLayout) findViewById(R.id.inchToShowText);
		spaceBetweenView = (View) findViewById(R.id.spaceBetweenCMandINCH);
		
		// Updating checkbox states from the current settings
		updateCheckBoxes();

		// Setting up event listeners for each checkbox
		cmTitleCheck.setOnClickListener(new UnitCheckListener(this, UnitCheckListener.eventID.CheckCmTitle));
		// Each listener gets its own eventID constant, so one listener class can tell the five
		// checkboxes apart.
		inchTitleCheck.setOnClickListener(new UnitCheckListener(this, UnitCheckListener.eventID.CheckInchTitle));
		cmToShowCheck.setOnClickListener(new UnitCheckListener(this, UnitCheckListener.eventID.CheckCmToShow));
		inchToShowCheck.setOnClickListener(new UnitCheckListener(this, UnitCheckListener.eventID.CheckInchToShow));
		mmToShowCheck.setOnClickListener(new UnitCheckListener(this, UnitCheckListener.eventID.CheckMmToShow));
	
		// Loading ads
		loadAds();
	}

	@Override
	public void onResume() {
		super.onResume();
		// adView is null when ads are not allowed, so resume, pause and destroy only touch an ad
		// that was actually created.
		if(adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(adView != null) {
			adView.pause();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(adView != null) {
			adView.destroy();
		}
		// The WS banner exists only after an AdMob failure, so it is destroyed separately.
		if(banner != null) {
			banner.destroy();
		}
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// Starts as true so the home case reports the item as handled; any other item returns the
		// superclass result.
		boolean result = true;
		
		// When click "close" icon on the action bar, close the current SettingActivity
	    switch (item.getItemId()) {    
	        case android.R.id.home:
	        	Intent intent = new Intent(this, MainActivity.class);
	        	intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
	        	startActivity(intent);
	        	finish();
	        	overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);  
				
	             break;
	        default:
	    		result = super.onOptionsItemSelected(item);
	    		break;
	    }
	    
	    return result;
	}
	
	// When back button clicked, back to the MainActivity
	public void onBackPressed() {
		super.onBackPressed();

		// Same navigation as the home icon, so both exits return to MainActivity with the same
		// animation.
		Intent intent = new Intent(this, MainActivity.class);
    	intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
    	startActivity(intent);
    	finish();
    	overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);  
		
		
	}
	
	// When the configuration changes, load ads again
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// adLayout is null when no ad was ever loaded; otherwise the old banner views are removed
		// so loadAds does not stack a second banner.
		if (adLayout != null) {
			adLayout.removeAllViews();
		}

		loadAds();
	}
	
	// Function of updating CheckBox view depends on the measurement unit chosen
	public void updateCheckBoxes() {
		// useUnit 0 means cm and any other value means inch, so exactly one title box ends up
		// checked.
		if (MainActivity.useUnit == 0) {// cm is chosen
			cmTitleCheck.setChecked(true);
			inchTitleCheck.setChecked(false);
		} else {// inch is chosen
			cmTitleCheck.setChecked(false);
			inchTitleCheck.setChecked(true);
		}

		if (MainActivity.showCmUnit) {
			cmToShowCheck.setChecked(true);
		} else {
			cmToShowCheck.setChecked(false);
		}
		
		if (MainActivity.showInchUnit) {
			inchToShowCheck.setChecked(true);
		} else {
			inchToShowCheck.setChecked(false);
		}
		
		if (MainActivity.showMmUnit) {
			mmToShowCheck.setChecked(true);
		} else {
			mmToShowCheck.setChecked(false);
		}

	}

	// Function of loading a banner
	private void loadAds() {
		// Ads load only when AdHelper.canShowAds allows it for the application context; otherwise
		// no ad view is created.
		if (AdHelper.canShowAds(getApplicationContext())) {
			loadAdView();
		}
	}
	
	// Sub-function of loading a banner
	private void loadAdView() {
		try {
			if (AdHelper.canShowAds(getApplicationContext())) {

				adLayout = (RelativeLayout) findViewById(R.id.adLayout);
				adView = new AdView(this); // Loading google AdMob banner
			    adView.setAdUnitId(adUnitId); 
			    adView.setAdSize(AdSize.SMART_BANNER);
			    adLayout.addView(adView);
				AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("YOUR_TEST_DEVICE_ID_1") // test devices
				.addTestDevice("YOUR_TEST_DEVICE_ID_2")
				.addTestDevice("YOUR_TEST_DEVICE_ID_3")
				.addTestDevice("YOUR_TEST_DEVICE_ID_4")
				.build();
			    
			    adView.loadAd(adRequest);
			    
			    // SettingAdListener handles a failed load by removing this view and calling
			    // loadBanner.
			    adView.setAdListener(new SettingAdListener(this));
		}
		}catch(Exception e){
			// Any exception during setup removes the AdMob view from the layout, leaving the area
			// without a banner.
			adLayout.removeView(adView);
		}
	}
	
	// Function of loading WS banner
	final void loadBanner() {
		// Called from SettingAdListener once AdMob fails to load, after that listener has removed
		// the AdMob view.
		adLayout = (RelativeLayout) findViewById(R.id.adLayout);
		banner = new WSAdBanner(this);
		
		banner.setApplicationId(bannerAppId);
		
		banner.limitSizeInLandscapeOrientation(true);
		adLayout.addView(banner, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		adLayout.setGravity(Gravity.CENTER);
	    
		// SettingBannerListener removes this banner from adLayout when it receives no ad.
		banner.setWSAdListener(new SettingBannerListener(this));
	}
	
}
