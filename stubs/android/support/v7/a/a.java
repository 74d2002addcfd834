package android.support.v7.a;

import android.app.ActionBar;

/**
 * Stand-in for the support library's ActionBar, under its obfuscated name: a(boolean) shows
 * the home-as-up icon on the platform's action bar.
 */
public class a {
	private final ActionBar actionBar;

	a(ActionBar actionBar) {
		this.actionBar = actionBar;
	}

	public void a(boolean showHomeAsUp) {
		actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
	}
}
