/*
 * Runnable that resets the held activity's requested orientation to unspecified;
 * DeviceUtils.setScreenOrientation posts it 500 ms after forcing an orientation.
 */
package com.gartetec.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

final class OrientationResetTask implements Runnable {
    private final Activity activity;

    OrientationResetTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
