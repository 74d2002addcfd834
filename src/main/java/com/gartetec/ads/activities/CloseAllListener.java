package com.gartetec.ads.activities;

import com.gartetec.ads.core.BroadcastListener;

/**
 * Closes one ad activity when the shared "closeAllWSAdActivity" broadcast arrives.
 */
final class CloseAllListener implements BroadcastListener {
	
	final WSAdActivity activity;

	CloseAllListener(WSAdActivity activity){
		this.activity = activity;
	}

	public final void onBroadcast(){
		// Cleared before finish() so onDestroy leaves the shared AdEncoder in place; a close-all
		// closes several activities at once.
		activity.releaseOnDestroy = false;
		activity.finish();
	}

}
