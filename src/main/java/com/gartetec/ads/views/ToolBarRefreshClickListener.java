/*
 * Click listener that forwards a click to the ToolBar's actionListener.onRefresh and does nothing
 * when no listener is set.
 */
package com.gartetec.ads.views;

import android.view.View;

final class ToolBarRefreshClickListener implements View.OnClickListener {
    final ToolBar view;

    ToolBarRefreshClickListener(final ToolBar paramView) {
        this.view = paramView;
    }

    @Override
	public final void onClick(final View paramView) {
        if(this.view.actionListener!=null){
        	this.view.actionListener.onRefresh();
        }
    }
}
