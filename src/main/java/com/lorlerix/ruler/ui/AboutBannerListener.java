package com.lorlerix.ruler.ui;

import com.gartetec.ads.WSAdListener;

/**
 * The helper class for AboutActivity to handle banner events
 *
 */
class AboutBannerListener implements WSAdListener {
    /**
     * Holds the activity whose adLayout and banner it changes when the WS banner fails.
     */
    final AboutActivity aboutActivity;

    AboutBannerListener(AboutActivity aboutActivity) {
        this.aboutActivity = aboutActivity;
    }


     /**
     * This method is called when the WSAdBanner has received a compatible ad.
     */
    public void onReceived() {
    }


     /**
     * This method is called when the WSAdBanner was not able to receive an ad.
     */
    public void onFailedToReceive() {
         // The WS banner is the last fallback, so on failure it is removed and no ad is shown.
         aboutActivity.adLayout.removeView(aboutActivity.banner);
    }
}
