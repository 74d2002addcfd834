package com.lorlerix.ruler.ui;

import com.gartetec.ads.WSAdListener;

/**
 * The helper class for SettingActivity to handle banner events
 *
 */
class SettingBannerListener implements WSAdListener {
     final SettingActivity settingActivity;

     SettingBannerListener(SettingActivity settingActivity) {
         this.settingActivity = settingActivity;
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
          // The WS banner is the last fallback, so a failure removes it and the settings screen
          // shows no ad.
          settingActivity.adLayout.removeView(settingActivity.banner);
     }
 }
