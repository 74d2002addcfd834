package com.gartetec.ads.views;

import android.content.Context;
import android.view.View;

import com.gartetec.ads.web.ProgressWebChromeClient;

/**
 * A CommandParseWebView with a progress bar inside, which tells a listener when the page
 * has loaded.
 */
public class ProgressBarWebView extends CommandParseWebView {
	TextProgressBar progressBar;
	DismissListener dismissListener;

	public ProgressBarWebView(Context context) {
		super(new View(context));
	}

	// Adds the progress bar and follows the loading progress
	public final void init() {
		// init adds the bar. initialize only sets up scrolling. The two are separate calls.
		progressBar = new TextProgressBar(context);
		// The bar sits at x 0, y 0, at full width, over the page.
		addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0, 0));
		ProgressWebChromeClient client = new ProgressWebChromeClient();
		// The listener reaches dismissListener through this view.
		client.setListener(new ProgressBarWebViewListener(this));
		setWebChromeClient(client);
	}

	public final void setProgressBarLoadingListener(DismissListener listener) {
		dismissListener = listener;
	}

	// Readies the view for a container
	public final void initialize() {
		setupScrolling();
	}

	public final void release() {
		// The view cannot be used after this.
		destroy();
	}
}
