/*
 * Turns a click on the about description into a browser launch: the action code fixed at
 * construction picks the behaviour, and code 11 opens the URL held in the string_newfun_path
 * resource.
 */
package com.lorlerix.ruler.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.lorlerix.ruler.R;

/**
 * The helper class for AboutActivity to handle clicking event on about description
 * 
 */
public class AboutLinkClickListener implements OnClickListener {

	final AboutActivity aboutActivity;
	private int action;

	public AboutLinkClickListener(AboutActivity aboutActivity, int event) {
		this.aboutActivity = aboutActivity;
		this.action = event;
	}

	public void onClick(View v) {
		switch (action) {
		case 11:
			Intent browserIntent11 = new Intent(Intent.ACTION_VIEW, Uri.parse(aboutActivity.getResources()
					.getString(R.string.string_newfun_path)));
			aboutActivity.startActivity(browserIntent11);
			break;
		// Any other action code makes the click do nothing.
		default:
		}
	}

}
