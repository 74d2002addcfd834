/*
 * Applies one settings checkbox change to the static fields on MainActivity, to the "set"
 * SharedPreferences file and, where it applies, to the ruler scale or the main-screen views. The
 * eventID passed at construction picks the branch, and the clicked box's new checked state picks
 * the direction. The two title boxes act as a pair, each click forcing the other to the opposite
 * state so exactly one unit stays selected, while the three show boxes are independent toggles.
 */
package com.lorlerix.ruler.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

/**
 * The helper class for SettingActivity to process checkbox status changes
 * 
 */
public class UnitCheckListener implements OnClickListener {

	final SettingActivity settingActivity;
	/**
	 * One of the eventID constants; a value outside 0 to 4 matches no case and the click does
	 * nothing.
	 */
	private int action;

	public UnitCheckListener(SettingActivity context, int event) {
		this.settingActivity = context;
		this.action = event;
	}

	public void onClick(View v) {
		switch (action) {
		case eventID.CheckCmTitle:
			// The cast expects this listener to sit on a CheckBox; by the time onClick runs, its
			// checked state has already flipped.
			if (((CheckBox) v).isChecked()) {
				// Example: checking cm sets useUnit 0, unchecks inch, stores use_unit 0 and
				// rescales the ruler with cmScale.
				MainActivity.useUnit = 0;
				settingActivity.inchTitleCheck.setChecked(false);

				SharedPreferences settings = settingActivity.getSharedPreferences("set",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt("use_unit", 0);
				// commit writes synchronously, so the value is stored before the ruler changes.
				editor.commit();

				MainActivity.ruler.setUnitScale(MainActivity.cmScale);
			} else {
				// Unchecking cm may not leave the user with no unit, so it switches to inch:
				// useUnit 1, inch box checked, use_unit 1, inchScale.
				MainActivity.useUnit = 1;
				settingActivity.inchTitleCheck.setChecked(true);

				SharedPreferences settings = settingActivity.getSharedPreferences("set",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt("use_unit", 1);
				editor.commit();

				MainActivity.ruler.setUnitScale(MainActivity.inchScale);
			}
			break;

		// Mirror of the cm title case with the roles swapped.
		case eventID.CheckInchTitle:
			if (((CheckBox) v).isChecked()) {
				MainActivity.useUnit = 1;
				settingActivity.cmTitleCheck.setChecked(false);

				SharedPreferences settings = settingActivity.getSharedPreferences("set",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt("use_unit", 1);
				editor.commit();

				MainActivity.ruler.setUnitScale(MainActivity.inchScale);
			} else {
				MainActivity.useUnit = 0;
				settingActivity.cmTitleCheck.setChecked(true);

				SharedPreferences settings = settingActivity.getSharedPreferences("set",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt("use_unit", 0);
				editor.commit();

				MainActivity.ruler.setUnitScale(MainActivity.cmScale);
			}
			break;

		case eventID.CheckCmToShow:
			// The length text and its unit label are toggled together, and GONE rather than
			// INVISIBLE means a hidden row takes no space.
			if (((CheckBox) v).isChecked()) {
				settingActivity.cmToShowCheck.setChecked(true);

				SharedPreferences settings = settingActivity.getSharedPreferences("set",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("show_cm_unit", true);
				// SettingActivity.updateCheckBoxes reads this static flag, so it has to match the
				// stored preference.
				MainActivity.showCmUnit = true;
				editor.commit();

				MainActivity.cmLengthText.setVisibility(View.VISIBLE);
				MainActivity.cmUnitLabel.setVisibility(View.VISIBLE);

			} else {
				settingActivity.cmToShowCheck.setChecked(false);

				SharedPreferences settings = settingActivity.getSharedPreferences("set",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("show_cm_unit", false);
				MainActivity.showCmUnit = false;
				editor.commit();

				MainActivity.cmLengthText.setVisibility(View.GONE);
				MainActivity.cmUnitLabel.setVisibility(View.GONE);

			}
			break;

		// Same pattern as the cm case, for the inch row and the show_inch_unit key.
		case eventID.CheckInchToShow:
			if (((CheckBox) v).isChecked()) {
				settingActivity.inchToShowCheck.setChecked(true);

				SharedPreferences settings = settingActivity.getSharedPreferences("set",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("show_inch_unit", true);
				MainActivity.showInchUnit = true;
				editor.commit();

				MainActivity.inchLengthText.setVisibility(View.VISIBLE);
				MainActivity.inchUnitLabel.setVisibility(View.VISIBLE);
			} else {
				settingActivity.inchToShowCheck.setChecked(false);

				SharedPreferences settings = settingActivity.getSharedPreferences("set",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("show_inch_unit", false);
				MainActivity.showInchUnit = false;
				editor.commit();

				MainActivity.inchLengthText.setVisibility(View.GONE);
				MainActivity.inchUnitLabel.setVisibility(View.GONE);
			}
			break;

		// Same pattern for the mm row and the show_mm_unit key.
		case eventID.CheckMmToShow:
			if (((CheckBox) v).isChecked()) {
				settingActivity.mmToShowCheck.setChecked(true);

				SharedPreferences settings = settingActivity.getSharedPreferences("set",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("show_mm_unit", true);
				MainActivity.showMmUnit = true;
				editor.commit();

				MainActivity.mmLengthText.setVisibility(View.VISIBLE);
				MainActivity.mmUnitLabel.setVisibility(View.VISIBLE);
			} else {
				settingActivity.mmToShowCheck.setChecked(false);

				SharedPreferences settings = settingActivity.getSharedPreferences("set",
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("show_mm_unit", false);
				MainActivity.showMmUnit = false;
				editor.commit();

				MainActivity.mmLengthText.setVisibility(View.GONE);
				MainActivity.mmUnitLabel.setVisibility(View.GONE);
			}
			break;
		}
	}

	/**
	 * Action codes passed to the constructor; SettingActivity gives each of its five checkboxes a
	 * different one.
	 */
	public static class eventID {
		public static final int CheckCmTitle = 0;
		public static final int CheckInchTitle = 1;
		public static final int CheckCmToShow = 2;
		public static final int CheckInchToShow = 3;
		public static final int CheckMmToShow = 4;
	}
}
