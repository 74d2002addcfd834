package com.gartetec.ads.web;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Custom WebChromeClient which allows for tracking loading progress.
 * 
 */
public final class ProgressWebChromeClient extends WebChromeClient {

	/** The listener used for callbacks on progress states. */
	private ProgressListener listener;

	/**
	 * Sets the progress listener.
	 *
	 * @param progressListener
	 *            an implementation of a progress listener.
	 */
	public final void setListener(final ProgressListener progressListener) {

		this.listener = progressListener;
	}

	/* (non-Javadoc)
	 * @see android.webkit.WebChromeClient#onConsoleMessage(android.webkit.ConsoleMessage)
	 */
	@Override
	public final boolean onConsoleMessage(final ConsoleMessage consoleMessage) {

		// console messages are swallowed
		return true;
	}

	/* (non-Javadoc)
	 * @see android.webkit.WebChromeClient#onProgressChanged(android.webkit.WebView, int)
	 */
	@Override
	public final void onProgressChanged(final WebView view, final int newProgress) {

		// super runs before the listener is notified.
		super.onProgressChanged(view, newProgress);

		// Exactly 100 goes only to onLoadComplete. onProgress never receives 100.
		if (newProgress == 100) {

			if (listener != null) {
				
				listener.onLoadComplete();
			}

		} else {

			if (listener != null) {
				
				listener.onProgress(newProgress);
			}
		}
	}
}
