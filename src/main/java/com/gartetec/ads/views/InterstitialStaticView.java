/*
 * Interstitial ad whose only added step is layoutContainer. That step sizes the inherited
 * container to fixed fractions of the screen, about 89% and 75%, via getScreenPercentPx, and
 * centres it in its parent.
 */
package com.gartetec.ads.views;

import android.content.Context;
import android.widget.RelativeLayout;

import com.gartetec.ads.types.InterstitialAd;
import com.gartetec.utils.DeviceUtils;

public class InterstitialStaticView extends InterstitialAd {

	public InterstitialStaticView(Context context) {
		super(context);
	}
	
    public InterstitialStaticView(Context ctx, ProgressBarWebView view) {
    	super(ctx, view);
    }

	@Override
	protected final void layoutContainer() {
		RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(DeviceUtils.getScreenPercentPx(context, 0.890625), DeviceUtils.getScreenPercentPx(context, 0.746875));
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.setLayoutParams(containerParams);
	}

}
