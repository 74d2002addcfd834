/*
 * Click listener that forwards a click to the ToolBar's actionListener.onForward and does nothing
 * when no listener is set.
 */
package com.gartetec.ads.views;

import android.view.View;

final class ToolBarForwardClickListener implements View.OnClickListener {
    final ToolBar view;

    ToolBarForwardClickListener(final ToolBar paramView) {
        this.view = paramView;
    }

    @Override
	public final void onClick(final View paramView) {
        if(this.view.actionListener!=null){
        	this.view.actionListener.onForward();
        }
    }
}
