package com.gartetec.ads.web;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gartetec.ads.core.AdEncoder;
import com.gartetec.ads.core.AdLog;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * Custom WebViewClient which inspects URLs as they are loaded and passes them on
 * as ad commands.
 * 
 */
public final class CommandWebViewClient extends WebViewClient {

	/** The current WebView, as is used for the underlying context. */
	private View webView;
	
	/** The custom WebPageListener used for callbacks. */
	private WebPageListener listener;
	
	/**
	 * Creates a new WebViewClient for the provided WebView.
	 * @param webView the view used for context.
	 */
	public CommandWebViewClient(final View webView) {

		this.webView = webView;
	}
	
	/**
	 * Sets the custom WebPageListener.
	 * @param listener the custom WebPageListener.
	 */
	public final void setListener(final WebPageListener listener) {

		this.listener = listener;
	}

	/* (non-Javadoc)
	 * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView, java.lang.String)
	 */
	@Override
	public final void onPageFinished(final WebView view, final String url) {
		
		if (listener != null) {
			
			// The listener runs before the default handling.
			listener.onPageFinished(url);
		}

		super.onPageFinished(view, url);
	}

	/* (non-Javadoc)
	 * @see android.webkit.WebViewClient#onPageStarted(android.webkit.WebView, java.lang.String, android.graphics.Bitmap)
	 */
	@Override
	public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
	
		if (listener != null) {
			
			listener.onPageStarted();
		}
		
		super.onPageStarted(view, url, favicon);
	}

	/* (non-Javadoc)
	 * @see android.webkit.WebViewClient#onReceivedError(android.webkit.WebView, int, java.lang.String, java.lang.String)
	 */
	@Override
	public final void onReceivedError(final WebView view, final int errorCode, final String description,
									  final String failingUrl) {
		
		if (listener != null) {
			
			listener.onPageError();
		}
		
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	/* (non-Javadoc)
	 * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String)
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {

		AdLog.logVerbose();
		boolean overrideUrl = false;

		if (url.startsWith("cmd://")) {

			AdLog.logVerbose();
			
			overrideUrl = true;

		} else {
			
			URI uri = null;
			try {
				
				// The URL is decoded before parsing, so escapes become literal characters. For
				// example, "%20" turns into a space, which makes new URI fail.
				uri = new URI(URLDecoder.decode(url, "UTF-8"));
				
			} catch (URISyntaxException e) {
				
				AdLog.logWarning("Parse URI error");
				// overrideUrl is still false here, so the WebView loads the URL itself.
				return overrideUrl;
				
			} catch (UnsupportedEncodingException e) {
			
				AdLog.logWarning("Parse URI UnsupportedEncodingException");
				return overrideUrl;
			}
			
			List<NameValuePair> params = null;
			
			try {
				
				params = URLEncodedUtils.parse(uri, "UTF-8");
				
			} catch (Exception e) {
				
				AdLog.logError("WebViewClient parse URI error");
				// Returns false, so the WebView loads the URL itself.
				return false;
			}
			
			// Parameters are stored before the listener and the command handler see them.
			AdEncoder.getInstance().storeParameters(params);
			
			// The listener and AdEncoder both run even if one has claimed the URL. A true from
			// either one overrides loading.
			if (listener != null && listener.shouldHandleUrl(uri, params)) {
				
				overrideUrl = true;
			}
			
			// view.hashCode() is passed to AdEncoder along with the parameters.
			final boolean handled = AdEncoder.getInstance().handleCommand(webView.getContext(),
										 webView,
										 view.hashCode(),
										 params,
										 isManualCommand(uri),
										 null);
			
			if (handled) {

				overrideUrl = true;
			}
		}

		return overrideUrl;
	}
	
	/**
	 * Checks whether the URI path is a clicker command.
	 * @param uri the URI to check
	 * @return true if the path is a clicker command, false otherwise
	 */
	private boolean isManualCommand(final URI uri) {
		
		// The same pattern as InterstitialAd.isManualCommand. Keep the two identical.
		final String commandRegex = "/kernel/v\\d+/[a-zA-Z0-9_-]+/clicker";

		return Pattern.compile(commandRegex, Pattern.CASE_INSENSITIVE).matcher(uri.getPath()).matches();
	}
}
