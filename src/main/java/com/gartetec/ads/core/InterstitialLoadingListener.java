package com.gartetec.ads.core;

import com.gartetec.ads.views.DismissListener;

/**
 * Forwards a web view's progress-bar dismissal to the manager's single listener. With no listener
 * set, it does nothing.
 */
final class InterstitialLoadingListener implements DismissListener {
	
	final InterstitialManager manager;
	
	InterstitialLoadingListener(InterstitialManager manager){
		this.manager = manager;
	}

	@Override
	public final void onDismiss() {
		if(manager.listener != null){
			manager.listener.onReady();
		}
	}

}
