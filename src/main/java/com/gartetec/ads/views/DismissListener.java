/*
 * Single-method callback; ProgressBarWebViewListener calls onDismiss when a page load completes.
 */
package com.gartetec.ads.views;

public interface DismissListener{
	void onDismiss();
}
