package android.support.v7.a;

import android.app.Activity;

/**
 * Stand-in for the ActionBarActivity of the support library, under the obfuscated name the
 * app's classes were built against. The shipped library is not here; this keeps only what the
 * app calls: the activity itself and a() for its action bar.
 */
public class f extends Activity {

	public a a() {
		return new a(getActionBar());
	}
}
