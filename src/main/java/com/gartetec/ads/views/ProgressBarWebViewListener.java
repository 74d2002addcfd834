/*
 * Progress listener that drives a ProgressBarWebView's progress bar: each update shows the bar
 * with the new value, and load completion hides the bar and, when one is set, calls the view's
 * dismissListener.
 */
package com.gartetec.ads.views;

import android.view.View;

import com.gartetec.ads.web.ProgressListener;

final class ProgressBarWebViewListener implements ProgressListener {
    final ProgressBarWebView view;

    ProgressBarWebViewListener(final ProgressBarWebView paramView) {
        this.view = paramView;
    }

    @Override
	public final void onLoadComplete() {
		// GONE removes the bar from the layout, not just from sight.
		this.view.progressBar.setVisibility(View.GONE);
		if(this.view.dismissListener!=null){
			this.view.dismissListener.onDismiss();
		}
	}

	@Override
	public final void onProgress(int progress) {
		this.view.progressBar.setVisibility(View.VISIBLE);
		this.view.progressBar.setProgress(progress);
		if(this.view.dismissListener!=null){
			final DismissListener dismissListener = this.view.dismissListener;
		}
	}
}
