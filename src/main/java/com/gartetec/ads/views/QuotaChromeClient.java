/*
 * Chrome client for CommandParseWebView that swallows console messages and meets storage requests
 * beyond quota by granting twice the size asked for.
 */
package com.gartetec.ads.views;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

final class QuotaChromeClient extends WebChromeClient {
	final CommandParseWebView view;
    QuotaChromeClient(final CommandParseWebView paramView) {
    	super();
        this.view = paramView;
    }
	@Override
	public final boolean onConsoleMessage(final ConsoleMessage paramConsoleMessage) {
		// Returning true marks each console message as handled, so WebView does not log it itself.
		return true;
	}

	@Override
	public final void onExceededDatabaseQuota(final String url, final String databaseIdentifier,
        final long quota, final long estimatedSize, final long totalQuota, final WebStorage.QuotaUpdater quotaUpdater) {
		// The new quota is double the estimate; for example, an estimated 5 MB database is granted
		// 10 MB.
		quotaUpdater.updateQuota(estimatedSize * 2);
	}

	@Override
	public final void onReachedMaxAppCacheSize(final long requiredStorage,
        final long quota, final WebStorage.QuotaUpdater quotaUpdater) {
		quotaUpdater.updateQuota(requiredStorage * 2);
	}
}
