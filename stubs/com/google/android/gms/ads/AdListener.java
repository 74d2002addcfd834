package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener: only the failure callback the app overrides.
 */
public abstract class AdListener {

	public void onAdFailedToLoad(int errorCode) {
	}
}
