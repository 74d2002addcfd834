package com.gartetec.ads.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.gartetec.ads.buttons.ButtonType;
import com.gartetec.ads.buttons.IconCache;
import com.gartetec.ads.core.AdLog;
import com.gartetec.ads.core.DrawableProvider;
import com.gartetec.utils.DeviceUtils;

/**
 * The video interstitial: the video, with its image shown until it is prepared, and the ad's
 * web view as a strip under it.
 */
public class InterstitialVideoView extends RelativeLayout {
	// Context
	Context context;

	// Media playback stuff
	MediaPlayer mediaPlayer;
	VideoView videoView;
	ImageView imageView;

	// Set once the video plays: from then on it plays again each time it ends
	boolean videoCompleted = false;

	// If the player was muted or not
	boolean soundMuted = true;

	ImageView soundButton;
	ImageView closeButton;

	// Progress indicator for loading the video
	ProgressBar loadingIndicator;

	// Base container for the video and the web view
	RelativeLayout rootLayout;

	private ProgressBarWebView webView;

	public InterstitialVideoView(Context ctx, ProgressBarWebView webView) {
		super(ctx);

		this.context = ctx;
		this.webView = webView;
		buildLayout();
	}

	// The video is ready: it plays, muted
	static void onVideoPrepared(InterstitialVideoView view) {
		// Starts muted, matching the sound button's initial disabled icon.
		view.soundMuted = true;
		// From here on, each completion replays the video.
		view.videoCompleted = true;
		view.imageView.setVisibility(GONE);
		view.videoView.start();
	}

	// Mutes or unmutes the player and updates the sound button icon
	static void toggleSound(InterstitialVideoView view, ImageView button) {
		view.soundMuted = !view.soundMuted;
		if (view.soundMuted) {
			// Needs mediaPlayer set first. Volume runs from 0 to 1 on each channel.
			view.mediaPlayer.setVolume(0f, 0f);
			button.setImageDrawable(IconCache.getInstance().getButtonIcon(view.context, ButtonType.INTERSTITIAL_SOUND_DISABLE_BUTTON));
		} else {
			view.mediaPlayer.setVolume(1f, 1f);
			button.setImageDrawable(IconCache.getInstance().getButtonIcon(view.context, ButtonType.INTERSTITIAL_SOUND_BUTTON));
		}
	}

	// Plays the video again from its start; the close button shows from then on
	final void replay() {
		closeButton.setVisibility(VISIBLE);
		imageView.setVisibility(GONE);
		// Rewinds so the replay starts at 0 ms.
		videoView.seekTo(0);
		videoView.start();
	}

	public final void setVideoURL(String url) {
		// A null URL leaves the video unset, and the image stays up.
		if (url != null) {
			videoView.setVideoURI(Uri.parse(url));
		} else {
			AdLog.warn("Null video URL");
		}
	}

	public final void loadImage(String url) {
		// The image covers the video's area until the video is prepared.
		new DrawableProvider(imageView).execute(url);
	}

	// Removes and destroys the ad's web view
	public final void destroyWebView() {
		if (webView != null) {
			// Taken out of the layout before it is destroyed, so no destroyed view stays attached.
			rootLayout.removeView(webView);
			webView.removeAllViews();
			webView.release();
			webView = null;
		}
	}

	private void buildLayout() {
		// E.g. a width of 285 px gives a 213 px video (285 * 3 / 4, rounded down), a 4:3 frame.
		int width = DeviceUtils.getScreenPercentPx(context, 0.890625);
		int videoHeight = width * 3 / 4;
		// E.g. 285 dp wide gives (285 - 10) * 86 / 550 = 43 dp for the web strip.
		int stripHeight = (int) DeviceUtils.dpToPx((DeviceUtils.getScreenPercentDp(context, 0.890625) - 10) * 86 / 550, context);

		rootLayout = new RelativeLayout(context);
		GradientDrawable frame = new GradientDrawable();
		frame.setColor(0xFF201D1C);
		rootLayout.setBackgroundDrawable(frame);
		LayoutParams rootParams = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
		rootParams.addRule(CENTER_IN_PARENT);
		addView(rootLayout, rootParams);

		videoView = new VideoView(context);
		// The web view is placed BELOW this id, so both must change together.
		videoView.setId(102);
		videoView.setBackgroundColor(Color.BLACK);
		videoView.setOnPreparedListener(new InterstitialPreparedListener(this));
		videoView.setOnCompletionListener(new InterstitialCompletionListener(this));
		videoView.setOnTouchListener(new NoOpTouchListener(this));
		LayoutParams videoParams = new LayoutParams(width, videoHeight);
		videoParams.addRule(ALIGN_PARENT_TOP);
		rootLayout.addView(videoView, videoParams);

		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setOnClickListener(new InterstitialClickListener(this));
		LayoutParams imageParams = new LayoutParams(width, videoHeight);
		imageParams.addRule(ALIGN_PARENT_TOP);
		// Added after the video so it draws on top of it.
		rootLayout.addView(imageView, imageParams);

		loadingIndicator = new ProgressBar(context);
		LayoutParams indicatorParams = new LayoutParams((int) DeviceUtils.dpToPx(20, context), (int) DeviceUtils.dpToPx(20, context));
		indicatorParams.addRule(CENTER_IN_PARENT);
		rootLayout.addView(loadingIndicator, indicatorParams);

		soundButton = new ImageView(context);
		soundButton.setImageDrawable(IconCache.getInstance().getButtonIcon(context, ButtonType.INTERSTITIAL_SOUND_DISABLE_BUTTON));
		soundButton.setOnClickListener(new InterstitialReplayClickListener(this));
		LayoutParams soundParams = new LayoutParams((int) DeviceUtils.dpToPx(27, context), (int) DeviceUtils.dpToPx(27, context));
		soundParams.setMargins((int) DeviceUtils.dpToPx(10, context), (int) DeviceUtils.dpToPx(4, context), 0, 0);
		soundParams.addRule(ALIGN_PARENT_TOP);
		soundParams.addRule(ALIGN_PARENT_LEFT);
		// Added after the video and the image so the buttons draw over them.
		rootLayout.addView(soundButton, soundParams);

		closeButton = new ImageView(context);
		closeButton.setImageDrawable(IconCache.getInstance().getButtonIcon(context, ButtonType.INTERSTITIAL_CLOSE_BUTTON));
		closeButton.setOnClickListener(new InterstitialCloseClickListener(this));
		LayoutParams closeParams = new LayoutParams((int) DeviceUtils.dpToPx(27, context), (int) DeviceUtils.dpToPx(27, context));
		closeParams.setMargins(0, (int) DeviceUtils.dpToPx(4, context), (int) DeviceUtils.dpToPx(10, context), 0);
		closeParams.addRule(ALIGN_PARENT_TOP);
		closeParams.addRule(ALIGN_PARENT_RIGHT);
		rootLayout.addView(closeButton, closeParams);

		// Readies scrolling before the web view joins the layout.
		webView.initialize();
		LayoutParams webParams = new LayoutParams(LayoutParams.MATCH_PARENT, stripHeight);
		// Keeps the strip under the video, not over it.
		webParams.addRule(BELOW, 102);
		rootLayout.addView(webView, webParams);
	}
}
