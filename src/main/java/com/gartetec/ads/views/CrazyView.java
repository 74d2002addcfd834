/*
 * Full-screen ad view. Whichever constructor is used, it sets close-on-hide and turns on the
 * inherited web view's scrolling setup; destroyWebView logs and delegates to the parent only when
 * that web view exists.
 */
package com.gartetec.ads.views;

import android.content.Context;
import android.util.AttributeSet;

import com.gartetec.ads.core.AdLog;
import com.gartetec.ads.types.FullScreenAd;

public class CrazyView extends FullScreenAd {
	public CrazyView(Context ctx) {
		super(ctx);
		
		initViews();
	}
	
	public CrazyView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		
		initViews();
	}
	
	public CrazyView(Context ctx, AttributeSet attrs, int defStyle) {
		super(ctx, attrs, defStyle);
		
		initViews();
	}
	
	private void initViews() {
        setCloseOnHide(true);
        webView.setupScrolling();
	}
	
	@Override
	public final void destroyWebView() {
		if (webView!=null) {
			AdLog.logVerbose();
			super.destroyWebView();
		}
    }
}
