package com.lorlerix.ruler.ui;

import android.view.View;

/**
 * The helper class for MainActivity to handle UI events
 * 
 */
class MainViewRunnable implements Runnable {

	final MainActivity mainActivity;

	MainViewRunnable(MainActivity activity) {
		mainActivity = activity;
	}

	public void run() {
		// Refresh first, so the visibility below is applied to the refreshed view.
		if (MainActivity.pendingRefresh) {
			mainActivity.refresh();
		}

		// Uses the in-memory flag, not the stored "left_zero_visible" preference.
		if (mainActivity.leftZeroVisible) {// Show the left zero view
			mainActivity.leftZeroView.setVisibility(View.VISIBLE);
		} else {// Hide the left zero view
			mainActivity.leftZeroView.setVisibility(View.GONE);
		}
	}
}
