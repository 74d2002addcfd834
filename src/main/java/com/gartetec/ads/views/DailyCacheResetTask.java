/*
 * Clears the CommandParseWebView's web cache once more than two days have passed since the last
 * reset, keeping that reset time in milliseconds under the "WSCache" preference key.
 */
package com.gartetec.ads.views;

import java.util.Date;

import com.gartetec.ads.core.AdPreferences;

final class DailyCacheResetTask implements Runnable {
    final CommandParseWebView view;

    DailyCacheResetTask(final CommandParseWebView paramView) {
        this.view = paramView;
    }

    @Override
    public final void run() {
        final AdPreferences adPreferences = new AdPreferences(this.view.context);
        // A stored value of 0 means no timestamp yet, so the first run only records the current
        // time and clears nothing.
        if(adPreferences.getLong("WSCache").compareTo(0L)==0){
            adPreferences.putLong("WSCache", (new Date()).getTime());
        } else if((new Date()).getTime()-adPreferences.getLong("WSCache")>2L*86400000L) {
            adPreferences.putLong("WSCache", (new Date()).getTime());
            CommandParseWebView.clearWebCache(this.view);
        }
    }
}
