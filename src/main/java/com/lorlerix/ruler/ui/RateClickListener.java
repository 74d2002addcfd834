/*
 * Handles the rate screen's buttons by an action code fixed at construction: code 0 opens the
 * string_download_path URL, and code 1 only closes the screen.
 */
package com.lorlerix.ruler.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.lorlerix.ruler.R;

/**
 * The helper class for RateActivity to handle clicking event on its buttons
 * 
 */
public class RateClickListener implements OnClickListener {

	final RateActivity rateActivity;
	private int action;

	public RateClickListener(RateActivity activity, int event) {
		rateActivity = activity;
		this.action = event;
	}

	public void onClick(View v) {
		switch (action) {
		case 0:
			Intent browserIntent0 = new Intent(Intent.ACTION_VIEW, Uri.parse(rateActivity.getResources()
					.getString(R.string.string_download_path)));
			rateActivity.startActivity(browserIntent0);
			// The rate screen closes after the launch, so coming back does not land on it again.
			rateActivity.finish();
			break;
		case 1:
			rateActivity.finish();
			break;
		default:
		}
	}

}
