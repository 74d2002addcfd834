package com.lorlerix.ruler.ui;

import static com.lorlerix.ruler.ui.MainActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import com.lorlerix.ruler.R;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Before
	public void reset() {
		MainActivity.pendingRefresh = false;
		shadowOf(connectivity()).setActiveNetworkInfo(null);// no banner threads
	}

	@Test
	public void cmAndInchExcludeEachOtherSavedAndRulerFollows() {
		MainActivity main = start();
		SettingActivity setting = open(main);
		assertChecked(setting, true, false);

		setting.inchTitleCheck.performClick();
		assertChecked(setting, false, true);
		assertEquals(1, prefs(main).getInt("use_unit", 0));
		touch(16);// a tenth of an inch at 160 dpi
		assertReadings(main, "2.54", "0.25", "0.10");

		setting.cmTitleCheck.performClick();// back from inch to cm
		assertChecked(setting, true, false);
		assertEquals(0, prefs(main).getInt("use_unit", 1));
		// 63 px at 160 dpi is about 1 cm (160 / 2.54 = 63.0), so the readings are 10.00 mm, 1.00
		// cm and 0.39 inch.
		touch(63);
		assertReadings(main, "10.00", "1.00", "0.39");

		setting.cmTitleCheck.performClick();// unchecking cm chooses inch
		assertChecked(setting, false, true);
		assertEquals(1, prefs(main).getInt("use_unit", 0));
	}

	@Test
	public void eachReadingShownOrHiddenSavedAndMainFollows() {
		MainActivity main = start();
		SettingActivity setting = open(main);
		int[][] rows = { { R.id.mmToShow, R.id.mmLength, R.id.mmUnit }, { R.id.cmToShow, R.id.cmLength, R.id.cmUnit },
				{ R.id.inchToShow, R.id.inchLength, R.id.inchUnit } };
		String[] keys = { "show_mm_unit", "show_cm_unit", "show_inch_unit" };
		for (int i = 0; i < 3; i++) {
			CheckBox box = setting.findViewById(rows[i][0]);
			for (boolean shown : new boolean[] { false, true }) {
				box.performClick();
				assertEquals(shown, box.isChecked());
				// The default is the opposite of the expected value, so a key that was never saved
				// fails.
				assertEquals(shown, prefs(main).getBoolean(keys[i], !shown));
				for (int j = 0; j < 3; j++) {
					// Only row i may be hidden. Each row ends checked again, so the next row
					// starts with all three visible.
					int v = j == i && !shown ? View.GONE : View.VISIBLE;
					assertEquals(v, main.findViewById(rows[j][1]).getVisibility());
					assertEquals(v, main.findViewById(rows[j][2]).getVisibility());
				}
			}
		}
	}

	@Test
	public void hiddenReadingAndInchStayOnNextStart() {
		// Preferences outlive the activity within one test, so the next start() must read the inch
		// unit and the hidden cm row.
		SettingActivity setting = open(start());
		setting.inchTitleCheck.performClick();
		setting.cmToShowCheck.performClick();

		MainActivity next = start();
		assertEquals(View.GONE, next.findViewById(R.id.cmLength).getVisibility());
		assertEquals(View.GONE, next.findViewById(R.id.cmUnit).getVisibility());
		assertEquals(View.VISIBLE, next.findViewById(R.id.mmLength).getVisibility());
		assertEquals(160, tenthTickX(), 0.1);// an inch at 160 dpi
		touch(16);
		assertReadings(next, "2.54", "0.25", "0.10");
		setting = open(next);
		assertChecked(setting, false, true);
		assertFalse(setting.cmToShowCheck.isChecked());
	}

	@Test
	public void homeAndBackReturnToSingleTaskMainWhichRefreshes() throws Exception {
		ActivityController<MainActivity> mainC = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = mainC.get();
		ComponentName mainName = new ComponentName(main, MainActivity.class);
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.getPackageManager().getActivityInfo(mainName, 0).launchMode);
		// way 0 uses the action bar's home item and way 1 the back key; both must lead to the same
		// return path.
		for (int way = 0; way < 2; way++) {
			SettingActivity setting = open(main);
			assertTrue(MainActivity.pendingRefresh);
			// Main is stopped, as it would be under the settings screen, so its return goes
			// through restart.
			mainC.pause().stop();
			if (way == 0)
				assertTrue(setting.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
			else
				setting.onBackPressed();
			assertTrue(setting.isFinishing());
			Intent back = shadowOf(setting).getNextStartedActivity();
			assertEquals(mainName, back.getComponent());
			assertEquals(R.anim.push_left_in, shadowOf(setting).getPendingTransitionEnterAnimationResourceId());
			assertEquals(R.anim.push_left_out, shadowOf(setting).getPendingTransitionExitAnimationResourceId());
			// singleTask hands the intent to the existing main instance rather than a new one, so
			// the refresh must happen on that instance.
			mainC.newIntent(back).restart().start().resume();
			idle();
			assertFalse(MainActivity.pendingRefresh);
		}
	}

	/**
	 * The settings screen is reached through main's options menu, so this also checks which
	 * component that menu item targets.
	 */
	private static SettingActivity open(MainActivity main) {
		Intent intent = menu(main, R.id.menuSetting);
		assertEquals(new ComponentName(main, SettingActivity.class), intent.getComponent());
		return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
	}

	private static void assertChecked(SettingActivity setting, boolean cm, boolean inch) {
		assertEquals(cm, setting.cmTitleCheck.isChecked());
		assertEquals(inch, setting.inchTitleCheck.isChecked());
	}
}
