/*
 * Click listener that hides the ExpandoView through the static ExpandoView.hide, whichever view
 * was clicked.
 */
package com.gartetec.ads.views;

import android.view.View;

final class ExpandoCloseClickListener implements View.OnClickListener {
    final ExpandoView view;

    ExpandoCloseClickListener(final ExpandoView paramView) {
        this.view = paramView;
    }

    @Override
    public final void onClick(final View paramView) {
        ExpandoView.hide(view);
    }
}
