package com.lorlerix.ruler.ui;

import com.google.android.gms.ads.AdListener;

/**
 * The helper class for SettingActivity to handle banner events
 *
 */
class SettingAdListener extends AdListener {
    /**
     * Holds the settings activity so a failed AdMob banner can be replaced by the WS banner.
     */
    final SettingActivity settingActivity;

    SettingAdListener(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }
     
     // Handle admob failed event
     public void onAdFailedToLoad(int errorCode)
     {
        // Remove the AdMob ad view
        settingActivity.adLayout.removeView(settingActivity.adView);
        
        // When AdMob failed, load WS banner.
        settingActivity.loadBanner();
     }

 }
