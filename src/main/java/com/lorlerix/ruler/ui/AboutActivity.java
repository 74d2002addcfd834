package com.lorlerix.ruler.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lorlerix.ruler.R;
import com.lorlerix.ruler.util.AdHelper;
import com.gartetec.ads.WSAdBanner;

/**
 * The activity about the app, with a link to its new functions
 */
public class AboutActivity extends android.support.v7.a.f {

	RelativeLayout adLayout;
	AdView adView = null;// google admob banner
	private String adUnitId = "YOUR_ADMOB_AD_UNIT_ID";
	WSAdBanner banner = null;// WS banner
	private String bannerAppId = "YOUR_WS_APPLICATION_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);
		// The second argument is passed through as it stands.
		findViewById(R.id.aboutLink).setOnClickListener(new AboutLinkClickListener(this, 11));

		// Loading ads
		loadAds();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Either banner may be null here: the AdMob one when there was no network, the WS one when
		// loadBanner never ran.
		if (adView != null) {
			adView.destroy();
		}
		if (banner != null) {
			banner.destroy();
		}
	}

	// Function of loading a banner
	private void loadAds() {
		// Without a connected network nothing is loaded and adView stays null.
		if (AdHelper.canShowAds(getApplicationContext())) {
			try {
				adLayout = (RelativeLayout) findViewById(R.id.adLayout);
				adView = new AdView(this); // Loading google AdMob banner
				adView.setAdUnitId(adUnitId);
				adView.setAdSize(AdSize.SMART_BANNER);
				adLayout.addView(adView);
				adView.loadAd(new AdRequest.Builder().build());
				adView.setAdListener(new AboutAdListener(this));
			} catch (Exception e) {
				// Takes back the banner added above when a later step throws.
				adLayout.removeView(adView);
			}
		}
	}

	// Function of loading WS banner
	final void loadBanner() {
		adLayout = (RelativeLayout) findViewById(R.id.adLayout);
		banner = new WSAdBanner(this);
		banner.setApplicationId(bannerAppId);
		banner.limitSizeInLandscapeOrientation(true);
		adLayout.addView(banner, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		adLayout.setGravity(Gravity.CENTER);
		banner.setWSAdListener(new AboutBannerListener(this));
	}
}
