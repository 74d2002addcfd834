package com.lorlerix.ruler.ui;

import com.google.android.gms.ads.AdListener;

/**
 * The helper class for AboutActivity to handle banner events
 *
 */
class AboutAdListener extends AdListener {
    /**
     * Holds the activity whose adLayout and adView it changes; it swaps a failed AdMob banner for
     * the WS banner.
     */
    final AboutActivity aboutActivity;

    AboutAdListener(AboutActivity aboutActivity) {
        this.aboutActivity = aboutActivity;
    }


     // Handle admob failed event
     public void onAdFailedToLoad(int errorCode)
     {
        // Remove the AdMob ad view
        aboutActivity.adLayout.removeView(aboutActivity.adView);
        
        // When AdMob failed, load WS banner.
        aboutActivity.loadBanner();
     }

}
