/*
 * Runnable that ExpandoLoadListener posts 100 ms after content loads; it makes the loaded
 * ExpandoView visible.
 */
package com.gartetec.ads.views;

import android.view.View;

final class ShowTask implements Runnable {
    final ExpandoLoadListener loadListener;

    ShowTask(final ExpandoLoadListener paramLoadListener) {
        this.loadListener = paramLoadListener;
    }

    @Override
	public final void run() {
        this.loadListener.view.setVisibility(View.VISIBLE);
    }
}
