package com.lorlerix.ruler.ui;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * The helper class for MainActivity to update length texts and the left zero view
 * 
 */
class MainHandler extends Handler {
	final MainActivity mainActivity;

	MainHandler(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Only what values 5 and 1 are handled; others are ignored.
		switch (msg.what) {
		case 5:// Message carrying the measured length
			float topLengthFloat = (Float) msg.obj;
			// Any unit other than 0 is treated as inch. In cm mode the value is millimetres: 254
			// gives 254 mm, 25.4 cm and 10 inch.
			if (MainActivity.useUnit == 0) {// cm is chosen
				MainActivity.mmLengthText.setText(String.valueOf(mainActivity.lengthFormat.format(topLengthFloat)));
				MainActivity.cmLengthText.setText(String.valueOf(mainActivity.lengthFormat.format(topLengthFloat / 10)));
				MainActivity.inchLengthText.setText(String.valueOf(mainActivity.lengthFormat.format(topLengthFloat / 25.4)));
			} else {// inch is chosen
				// In inch mode the value is tenths of an inch: 100 gives 254 mm, 25.4 cm and 10
				// inch.
				MainActivity.mmLengthText.setText(String.valueOf(mainActivity.lengthFormat.format((topLengthFloat * 2.54))));
				MainActivity.cmLengthText.setText(String.valueOf(mainActivity.lengthFormat.format((topLengthFloat * 2.54) / 10)));
				MainActivity.inchLengthText.setText(String.valueOf(mainActivity.lengthFormat.format((topLengthFloat / 10))));
			}
			break;

		case 1:// Message to show or hide the left zero view
			// 3 shows and 4 hides; any other id leaves the view as it is and commits an unchanged
			// editor.
			int messageId1 = (Integer) msg.obj;

			// Mode 0 is MODE_PRIVATE, the same "set" file the settings screen writes.
			SharedPreferences settings = mainActivity.getSharedPreferences("set", 0);
			SharedPreferences.Editor editor = settings.edit();

			if (messageId1 == 3) {// Show the left zero view
				mainActivity.leftZeroView.setVisibility(View.VISIBLE);
				editor.putBoolean("left_zero_visible", true);
			} else if (messageId1 == 4) {// Hide the left zero view
				mainActivity.leftZeroView.setVisibility(View.GONE);
				editor.putBoolean("left_zero_visible", false);
			}
			editor.commit();
			break;

		default:
		}
	}

}
