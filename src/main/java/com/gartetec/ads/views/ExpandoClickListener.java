/*
 * Click listener that forwards any click on its attached view to ExpandoView.toggleFullScreen,
 * whichever view was clicked.
 */
package com.gartetec.ads.views;

import android.view.View;

final class ExpandoClickListener implements View.OnClickListener {
    final ExpandoView view;

    ExpandoClickListener(final ExpandoView paramView) {
        this.view = paramView;
    }

    @Override
	public final void onClick(final View paramView) {
        view.toggleFullScreen();
    }
}
