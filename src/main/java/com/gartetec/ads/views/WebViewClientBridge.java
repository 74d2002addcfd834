package com.gartetec.ads.views;

import java.net.URI;
import java.util.List;

import org.apache.http.NameValuePair;

import com.gartetec.ads.web.WebPageListener;

/**
 * Hands the page events of a {@link CommandParseWebView} to its loading listener.
 */
final class WebViewClientBridge implements WebPageListener {
    final CommandParseWebView view;

    WebViewClientBridge(final CommandParseWebView paramView) {
        this.view = paramView;
    }

    @Override
    public final void onPageStarted() {

    }

    @Override
    public final void onPageFinished(final String url) {
        // The listener is optional. Without one, events are dropped.
        if (view.loadingListener != null) {
            view.loadingListener.onMessage(url);
        }
    }

    @Override
    public final boolean shouldHandleUrl(final URI uri, final List<NameValuePair> parameters) {
        // Without a listener, no URL is handled here.
        return view.loadingListener != null && view.loadingListener.acceptCookies(uri, parameters);
    }

    // The listeners take onStart as a failed load
    @Override
    public final void onPageError() {
        if (view.loadingListener != null) {
            view.loadingListener.onStart();
        }
    }
}
