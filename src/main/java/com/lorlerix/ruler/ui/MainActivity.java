package com.lorlerix.ruler.ui;

import java.text.DecimalFormat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lorlerix.ruler.R;
import com.lorlerix.ruler.util.AdHelper;
import com.gartetec.ads.WSAdBanner;

/**
 * The ruler screen, the app's start
 */
public class MainActivity extends android.support.v7.a.f {

	/**
	 * Static, so these values are shared across instances; onCreate reloads them from the "set"
	 * preferences every time.
	 */
	static int useUnit = 0;// 0: cm is chosen, 1: inch is chosen
	static boolean showCmUnit = true;
	static boolean showInchUnit = true;
	static boolean showMmUnit = true;
	/**
	 * Set before the settings open; refresh clears it.
	 */
	static boolean pendingRefresh = false;// set while the settings are open

	static TextView mmLengthText;
	static TextView cmLengthText;
	static TextView inchLengthText;
	static TextView mmUnitLabel;
	static TextView cmUnitLabel;
	static TextView inchUnitLabel;

	static RulerView ruler;
	static float cmScale;// pixels per mm
	static float inchScale;// pixels per tenth of an inch

	DecimalFormat lengthFormat = new DecimalFormat("0.00");
	View leftZeroView;
	boolean leftZeroVisible = true;

	RelativeLayout adLayout;
	AdView adView = null;// google admob banner
	private String adUnitId = "YOUR_ADMOB_AD_UNIT_ID";
	WSAdBanner banner = null;// WS banner
	private String bannerAppId = "YOUR_WS_APPLICATION_ID";

	private MainHandler handler;
	private WhatsNewPopup whatsNewPopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Setting content view layout
		setContentView(R.layout.main_layout);

		// Get page layout views
		ruler = (RulerView) findViewById(R.id.ruler);
		leftZeroView = findViewById(R.id.leftZero);
		mmLengthText = (TextView) findViewById(R.id.mmLength);
		cmLengthText = (TextView) findViewById(R.id.cmLength);
		inchLengthText = (TextView) findViewById(R.id.inchLength);
		mmUnitLabel = (TextView) findViewById(R.id.mmUnit);
		cmUnitLabel = (TextView) findViewById(R.id.cmUnit);
		inchUnitLabel = (TextView) findViewById(R.id.inchUnit);

		handler = new MainHandler(this);
		// RulerView sends every touch through this handler, so it must be set before the view gets
		// a touch.
		ruler.handler = handler;

		// Scales of the ruler from the display's dpi
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// xdpi is pixels per inch. At 254 dpi, a mm is 10 px and a tenth of an inch is 25.4 px.
		cmScale = metrics.xdpi / 25.4f;
		inchScale = metrics.xdpi / 10f;

		// Reading the saved settings
		SharedPreferences settings = getSharedPreferences("set", MODE_PRIVATE);
		// Each default matches the field's default, so a first run shows all three readings and
		// uses cm.
		useUnit = settings.getInt("use_unit", 0);
		showCmUnit = settings.getBoolean("show_cm_unit", true);
		showInchUnit = settings.getBoolean("show_inch_unit", true);
		showMmUnit = settings.getBoolean("show_mm_unit", true);
		leftZeroVisible = settings.getBoolean("left_zero_visible", true);
		// Needs the ruler and the six text views found above.
		refresh();

		whatsNewPopup = new WhatsNewPopup(this);

		// Loading ads
		loadAds();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
		// Posted rather than run here, so it runs on a later turn of the main loop, after onResume
		// has returned.
		handler.post(new MainViewRunnable(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		if (adView != null) {
			adView.pause();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adView != null) {
			adView.destroy();
		}
		if (banner != null) {
			banner.destroy();
		}
	}

	// Show what's new once the window is up, until its OK is clicked
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Focus can arrive many times, and the isShowing check keeps the popup from opening twice.
		// The key defaults to true, so a first run shows it. Waiting for focus means the decor
		// view is attached to a window, which showAtLocation needs.
		if (hasFocus && !whatsNewPopup.isShowing()
				&& getSharedPreferences("set", MODE_PRIVATE).getBoolean("current_whats_new112", true)) {
			whatsNewPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menuSetting:
			// Marks that the settings may change and that refresh is due.
			pendingRefresh = true;
			startActivity(new Intent(this, SettingActivity.class));
			return true;
		case R.id.menuLeftZero:
			// Only the flag flips here; the view itself changes when the handler gets the message.
			leftZeroVisible = !leftZeroVisible;
			handler.obtainMessage(1, leftZeroVisible ? 3 : 4).sendToTarget();
			return true;
		case R.id.menuAbout:
			startActivity(new Intent(this, AboutActivity.class));
			return true;
		case R.id.menuRate:
			startActivity(new Intent(this, RateActivity.class));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	// Function of applying the settings: the ruler's unit and the readings shown
	final void refresh() {
		pendingRefresh = false;
		// Any useUnit other than 0 gives the inch scale.
		ruler.setUnitScale(useUnit == 0 ? cmScale : inchScale);
		setShown(mmLengthText, mmUnitLabel, showMmUnit);
		setShown(cmLengthText, cmUnitLabel, showCmUnit);
		setShown(inchLengthText, inchUnitLabel, showInchUnit);
	}

	private static void setShown(TextView lengthText, TextView unitLabel, boolean shown) {
		// GONE rather than INVISIBLE, so hidden readings leave no gap in the layout.
		lengthText.setVisibility(shown ? View.VISIBLE : View.GONE);
		unitLabel.setVisibility(shown ? View.VISIBLE : View.GONE);
	}

	// Function of loading a banner
	private void loadAds() {
		if (AdHelper.canShowAds(getApplicationContext())) {
			try {
				adLayout = (RelativeLayout) findViewById(R.id.adLayout);
				adView = new AdView(this); // Loading google AdMob banner
				adView.setAdUnitId(adUnitId);
				adView.setAdSize(AdSize.SMART_BANNER);
				adLayout.addView(adView);
				adView.loadAd(new AdRequest.Builder().build());
				adView.setAdListener(new MainAdListener(this));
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
		banner.setWSAdListener(new MainBannerListener(this));
	}
}
