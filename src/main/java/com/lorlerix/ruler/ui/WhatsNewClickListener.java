/*
 * Handles the OK button of the what's new popup: for action 0 it stores current_whats_new112 as
 * false in the "set" preferences and dismisses the popup.
 */
package com.lorlerix.ruler.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * The helper class for WhatsNewPopup to process the OK button event
 * 
 */
public class WhatsNewClickListener implements OnClickListener {

	final WhatsNewPopup popup;
	private int action;

	public WhatsNewClickListener(WhatsNewPopup popup, int event) {
		this.popup = popup;

		this.action = 0;

		this.action = event;
	}

	public void onClick(View v) {
		switch (action) {
		case 0:
			SharedPreferences settings = popup.context.getSharedPreferences("set",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			// commit writes synchronously, so the flag is stored before the popup goes away.
			editor.putBoolean("current_whats_new112", false);
			editor.commit();

			popup.dismiss();
			break;
		}
	}
}
