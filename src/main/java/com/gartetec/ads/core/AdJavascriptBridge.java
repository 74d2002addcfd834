package com.gartetec.ads.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * The object an ad page reaches as WSJavaScriptInterface: it reads the size the SDK gives its
 * web view, and plays sound through a MediaPlayer.
 */
public final class AdJavascriptBridge {
	private final Context context;
	/**
	 * Both read 0 until setSize is called.
	 */
	private int width;
	private int height;
	private MediaPlayer mediaPlayer;

	public AdJavascriptBridge(Context context, WebView webView) {
		this.context = context;
	}

	public final void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Called from the page's script, off the main thread.
	 */
	@JavascriptInterface
	public final int getWidth() {
		return width;
	}

	@JavascriptInterface
	public final int getHeight() {
		return height;
	}

	/**
	 * Plays the media at the url, in place of what the page played before.
	 */
	@JavascriptInterface
	public final void playMedia(String url) {
		// Only one player lives at a time. The previous one is released first.
		releasePlayer();
		mediaPlayer = MediaPlayer.create(context, Uri.parse(url));
		// create returns null when the media cannot be opened, and then nothing plays.
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
	}

	/**
	 * Releases the MediaPlayer the page started, if any.
	 */
	public final void releasePlayer() {
		// Call this when the page goes away, or the player keeps its resources.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
