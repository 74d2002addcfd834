/*
 * Callback that receives a ToolBar's back, forward, refresh and close actions.
 */
package com.gartetec.ads.views;

public interface ToolBarActionListener {
	void onBack();
	void onForward();
	void onRefresh();
	void onClose();
}
