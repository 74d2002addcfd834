/*
 * Sliding ad panel that shows an image and, when mediaType is 1, a video with sound and fullscreen
 * buttons. buildLayout sizes everything once from the screen info read at construction and leaves
 * the panel invisible. onContentReady starts the video and slides the panel in, while hide puts
 * the image back and slides it out, leaving fullscreen first when needed. The static helpers take
 * the view as an argument and, like fields such as soundMuted, videoCompleted and reshowPending,
 * are package-private so the listener and task objects built with this view can reach them.
 */
package com.gartetec.ads.views;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.gartetec.ads.buttons.ButtonType;
import com.gartetec.ads.buttons.IconCache;
import com.gartetec.ads.core.AdLog;
import com.gartetec.ads.core.DrawableProvider;
import com.gartetec.ads.device.ScreenInfo;
import com.gartetec.utils.DeviceUtils;

public class ExpandoView extends RelativeLayout {
	private ImageView closeButton;
	ImageView imageView;
	private FrameLayout horizontalDivider;
	VideoView videoView;
	ImageView soundButton;
	private ImageView fullScreenButton;
	
	// Whether the media is a video (1) or image
	int mediaType=1;
	
	// Position on the screen
	private int position=Gravity.BOTTOM;
	
	// For videos, if the video has completed
	boolean videoCompleted=false;
	
	// If the player was muted or not
	boolean soundMuted=true;
	
	// Progress indicator for loading the video
	ProgressBar loadingIndicator;

	// Visibility status of the UI
	boolean reshowPending=false;
    /**
     * Last visibility seen by onVisibilityChanged; a change away from visible while this is true
     * is what sets reshowPending.
     */
    private boolean visible=false;
    /**
     * Flipped by toggleFullScreen; hide reads it to decide whether to leave fullscreen before
     * sliding out.
     */
    boolean fullScreen=false;
    /**
     * True when fullscreen was entered from a non-portrait orientation; on leaving fullscreen,
     * true selects landscape and false selects portrait.
     */
    private boolean portrait=false;
    /**
     * Measured once in buildLayout and not refreshed, so toggleFullScreen sizes from the
     * orientation seen at construction.
     */
    private ScreenInfo screenInfo;

    // Base container for the media
	RelativeLayout rootLayout;
	
	// Container for the video controls (sound/fullscreen button)
	private RelativeLayout videoContainer;
	
	// Expanded dimensions
	private int expandedWidth;
	/**
	 * Inline this is the video height plus 60 dp; in fullscreen it is MATCH_PARENT, so the getters
	 * then return -1.
	 */
	private int expandedHeight;
    
	// Context
	Context context;
	
	// Media playback stuff
	MediaPlayer mediaPlayer;
	MediaController mediaController;
	
	/**
	 * Both animations translate by expandedHeight as it was at buildLayout time; they are not
	 * rebuilt when fullscreen changes it.
	 */
	TranslateAnimation slideInAnimation;
	TranslateAnimation slideOutAnimation;
	
	/**
	 * Shared icon source from IconCache.getInstance(), used for every button image in this view.
	 */
	IconCache drawableProvider;
	
	// Layout Dimensions
	private int videoWidth;
	/**
	 * Inline the video is 4:3 with height = width * 0.75; in fullscreen it is height-driven with
	 * width = height * 4 / 3.
	 */
	private int videoHeight;
	
	// Fullscreen callback - Signals when we've finished changing to/from fullscreen
	private DoneCallback fullScreenListener;
	
	// Video preparation listener (fired when the video is actually ready to play)
    private MediaPlayer.OnPreparedListener preparedListener = new ExpandoPreparedListener(this);
    
    // Touch Listener for the movie player
    private OnTouchListener touchListener = new ShowControlsTouchListener(this);

    /**
     * Defaults to a bottom-positioned video panel, because mediaType starts at 1.
     */
    public ExpandoView(Context ctx) {
        super(ctx);
        
        this.context=ctx;
        this.position=Gravity.BOTTOM;
        buildLayout();
    }

    /**
     * position is only compared with Gravity.BOTTOM: any other value puts the divider at the
     * bottom and slides the panel from above. A mediaType other than 1 builds an image-only panel.
     */
    public ExpandoView(Context ctx, int position, int mediaType) {
        super(ctx);

        this.context=ctx;
        this.position=position;
        this.mediaType=mediaType;

        buildLayout();
    }

    // Runs the timer task after the given delay in milliseconds
    static void seekTo(ExpandoView view, int delay) {
    	// Runs a DelayedHideTask on the calling thread's looper after the given number of
    	// milliseconds.
    	new Handler().postDelayed(new DelayedHideTask(view), delay);
    }

    // Mutes or unmutes the player and updates the sound button icon
    static void toggleSound(ExpandoView view, ImageView button) {
    	// The flag is flipped before it is used, so from the initial muted state the first call
    	// sets both channels to volume 1 and shows the enabled icon. mediaPlayer must already be
    	// assigned.
    	view.soundMuted=!view.soundMuted;
    	if (view.soundMuted) {
    		view.mediaPlayer.setVolume(0f, 0f);
    		button.setImageDrawable(view.drawableProvider.getButtonIcon(view.context, ButtonType.EXPANDO_SOUND_BUTTON_DISABLE));
    	} else {
    		view.mediaPlayer.setVolume(1f, 1f);
    		button.setImageDrawable(view.drawableProvider.getButtonIcon(view.context, ButtonType.EXPANDO_SOUND_BUTTON));
    	}
    }

    static void onVideoPrepared(ExpandoView view) {
    	// Resets the flag to muted on every prepare, matching the disabled sound icon that
    	// buildLayout starts with.
    	view.soundMuted=true;
    }

    static void scheduleHide(ExpandoView view) {
    	// Only sets videoCompleted; nothing is scheduled here.
    	view.videoCompleted=true;
    }

    // Shows the image instead of the video and slides the view out,
    // leaving fullscreen first when needed
    static void hide(ExpandoView view) {
    	// Image-only panels have no videoView and go straight to the slide-out.
    	if (view.videoView!=null) {
    		view.imageView.setVisibility(View.VISIBLE);
    		view.videoView.setVisibility(View.GONE);
    		// In fullscreen the layout is toggled back first. The return skips the immediate
    		// slide-out and leaves the follow-up to the AnimateTask posted 500 ms later.
    		if (view.fullScreen) {
    			view.toggleFullScreen();
    			new Handler().postDelayed(new AnimateTask(view), 500L);
    			return;
    		}
    	}
    	view.startAnimation(view.slideOutAnimation);
    }

    // Starts the video, if any, and slides the view in
    static void onContentReady(ExpandoView view) {
    	// The video starts before the slide-in, so it plays during the 1000 ms animation.
    	if (view.videoView!=null) {
    		view.videoView.start();
    	}
    	view.startAnimation(view.slideInAnimation);
    }

    final void toggleFullScreen() {
    	// Either branch inverts the flag; everything below acts on the new value.
    	if (fullScreen) {
    		fullScreen=!fullScreen;
    	} else {
    		fullScreen=!fullScreen;
    	}
    	
    	if (fullScreen) {
    		// The orientation is recorded before landscape is forced, so that leaving fullscreen
    		// can restore it: starting in portrait stores false, and any other orientation stores
    		// true.
    		if (getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT) {
    			portrait=false;
    		} else {
    			portrait=true;
    		}
    		
    		((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    		// -1 (MATCH_PARENT) is what getExpandedWidth and getExpandedHeight report while in
    		// fullscreen.
    		expandedWidth = LayoutParams.MATCH_PARENT;
    		expandedHeight = LayoutParams.MATCH_PARENT;
    		
    		// Which screen size is used depends on the orientation stored in screenInfo at
    		// construction. For example, a height of 720 gives a 960 by 720 video; integer
    		// division truncates, so 721 gives 961.
    		if (screenInfo.isLandscape()) {
    			videoHeight=screenInfo.getPrimarySize();
    			videoWidth=(videoHeight*4)/3;
    		} else {
    			videoHeight=screenInfo.getSecondarySize();
    			videoWidth=(videoHeight*4)/3;
    		}
    		
    		// The container is first reset to fill the root, then given its final params with a
    		// RIGHT_OF rule below.
    		rootLayout.updateViewLayout(videoContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

    		RelativeLayout.LayoutParams rootCenter = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    		rootCenter.addRule(RelativeLayout.CENTER_IN_PARENT);
    		
        	GradientDrawable g = new GradientDrawable();
        	g.setColor(0xFF201D1C);
        	
    		rootLayout.setBackgroundDrawable(g);
    		rootLayout.setPadding(0,0,0,0);
    		
    		this.updateViewLayout(rootLayout, rootCenter);
    		
    		RelativeLayout.LayoutParams videoCenter = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    		// 102 is the id buildLayout gives videoView, so the controls container is placed to
    		// the right of the video.
    		videoCenter.addRule(RelativeLayout.RIGHT_OF, 102);
    		
    		rootLayout.updateViewLayout(videoContainer, videoCenter);
    		
    		// In fullscreen both buttons are centred at the container bottom: the sound button
    		// sits 60 dp up and the fullscreen button 23 dp up, beneath it. The fullscreen button
    		// also switches to its DISABLE icon.
    		RelativeLayout.LayoutParams vSound = new RelativeLayout.LayoutParams((int)DeviceUtils.dpToPx(27f, context),(int)DeviceUtils.dpToPx(27, context));
    		vSound.setMargins(0, 0, 0, (int)DeviceUtils.dpToPx(60, context));
    		vSound.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    		vSound.addRule(RelativeLayout.CENTER_HORIZONTAL);
    		
    		videoContainer.updateViewLayout(soundButton, vSound);
    		fullScreenButton.setImageDrawable(drawableProvider.getButtonIcon(context, ButtonType.INTERSTITIAL_VIDEO_FULLSCREEN_DISABLE_BUTTON));
    		
    		RelativeLayout.LayoutParams vFull = new RelativeLayout.LayoutParams((int)DeviceUtils.dpToPx(27f, context),(int)DeviceUtils.dpToPx(22, context));
    		vFull.setMargins(0, 0, 0, (int)DeviceUtils.dpToPx(23, context));
    		vFull.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    		vFull.addRule(RelativeLayout.CENTER_HORIZONTAL);
    		
    		videoContainer.updateViewLayout(fullScreenButton, vFull);
    		// The close button and divider are hidden only while in fullscreen; the inline branch
    		// shows them again.
    		closeButton.setVisibility(View.GONE);
    		horizontalDivider.setVisibility(View.GONE);
    	} else {
    		// Restores the orientation recorded on entry, as described at the portrait field.
    		if (portrait) {
    			DeviceUtils.setScreenOrientation((Activity)context, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    		} else {
    			DeviceUtils.setScreenOrientation((Activity) context, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    		}
    		
    		if (screenInfo.isLandscape()) {
    			videoWidth=screenInfo.getPrimarySize();
    		} else {
    			videoWidth=screenInfo.getSecondarySize();
    		}
    		// Same sizing as buildLayout: a width of 1080 gives a height of 810, and
    		// expandedHeight is 810 plus the pixel value of 60 dp.
    		videoHeight=(int)(videoWidth*0.75);
    		
    		expandedWidth=videoWidth;
    		expandedHeight=videoHeight+(int) DeviceUtils.dpToPx(60, context);
    		rootLayout.updateViewLayout(videoContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    		
    		RelativeLayout.LayoutParams vSound = new RelativeLayout.LayoutParams((int)DeviceUtils.dpToPx(27f, context),(int)DeviceUtils.dpToPx(27, context));
    		// These params repeat the sound button's inline params from buildLayout. The next
    		// block does the same for the fullscreen button, whose RIGHT_OF 101 anchors it to the
    		// sound button's id.
    		vSound.setMargins((int)DeviceUtils.dpToPx(10, context), (int)DeviceUtils.dpToPx(4, context), 0, 0);
    		vSound.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    		vSound.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    		
    		videoContainer.updateViewLayout(soundButton, vSound);
    		
    		fullScreenButton.setImageDrawable(drawableProvider.getButtonIcon(context, ButtonType.INTERSTITIAL_VIDEO_FULLSCREEN_BUTTON));
    		RelativeLayout.LayoutParams vFull = new RelativeLayout.LayoutParams((int)DeviceUtils.dpToPx(27f, context),(int)DeviceUtils.dpToPx(22, context));
    		vFull.setMargins((int)DeviceUtils.dpToPx(10, context), (int)DeviceUtils.dpToPx(7, context), (int)DeviceUtils.dpToPx(10, context), 0);
    		vFull.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    		vFull.addRule(RelativeLayout.RIGHT_OF, 101);
    		
    		videoContainer.updateViewLayout(fullScreenButton, vFull);
    		closeButton.setVisibility(View.VISIBLE);
    		horizontalDivider.setVisibility(View.VISIBLE);
    	}
    	
    	// The listener hears of the change after the buttons are rearranged but before videoView
    	// is resized below.
    	if (fullScreenListener!=null) {
    		fullScreenListener.onDone();
    	}
    	
    	// Fullscreen places the video with no margins; inline restores the 32 dp top and 27 dp
    	// bottom margins from buildLayout. This method uses videoView, soundButton and
    	// fullScreenButton, which exist only on video panels.
    	if (fullScreen) {
        	LayoutParams params = new LayoutParams(videoWidth, videoHeight);
        	params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        	params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        	rootLayout.updateViewLayout(videoView, params);
    	} else {
        	LayoutParams params = new LayoutParams(videoWidth, videoHeight);
        	params.setMargins(0, (int)DeviceUtils.dpToPx(32, context), 0, (int)DeviceUtils.dpToPx(27, context));
        	params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        	params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        	rootLayout.updateViewLayout(videoView, params);
    	}
    }
    
    public final int getExpandedWidth() {
    	return expandedWidth;
    }
    
    /**
     * DrawableProvider loads the data into imageView when execute runs; ExpandoLoadListener is
     * handed both this view and the provider.
     */
    public final void loadImage(String data) {
        DrawableProvider d = new DrawableProvider(imageView);
        d.setLoadCallback(new ExpandoLoadListener(this,d));
        d.execute(data);
    }

    public final int getExpandedHeight() {
    	return expandedHeight;
    }
    
    //
    // Release the media player
    //
    public final void releasePlayer() {
    	// The guard covers the case where no player has been assigned.
    	if (mediaPlayer!=null) {
    		mediaPlayer.release();
    	}
    }

    //
    // Fires when visibility changes
    //
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // This is called for changes to this view or to any ancestor. Trace: visible, then hidden,
        // sets reshowPending; the next time the view becomes visible, a HideTask runs 400 ms
        // later. The first showing posts nothing, because reshowPending starts false.
        if (visibility==View.VISIBLE) {
        	visible=true;
        	
        	if (reshowPending) {
        		Handler h=new Handler();
        		h.postDelayed(new HideTask(this), 400);
        	}
        } else {
        	if (visible) {
        		reshowPending=true;	
        	}
        	
        	visible=false;
        }
    }
    
    public void setDuration(int duration) {
    	this.duration=duration;
    }
    
    //
    // Allows the activity to listen for the full screen button click
    ///
    public void setOnFullScreenButtonClickListener(DoneCallback listener) {
    	// The listener is called at the end of each toggleFullScreen, both when entering and when
    	// leaving.
    	fullScreenListener=listener;
    }

	public void setVideoURL(String url) {
		// A null URL is logged, not thrown. videoView exists only when mediaType is 1.
		if (url!=null) {
			videoView.setVideoURI(Uri.parse(url));
		} else {
			AdLog.warn("Null video URL");
		}
	}

	// Duration of the media
	int duration = 0;

	//
	// Layout the views, whether a video or image
	//
	private void buildLayout() {
		// Order matters. Sizes are computed first because the image, video and slide distances all
		// use them, and the animations are built last from expandedHeight.
		drawableProvider = IconCache.getInstance();
		
		screenInfo = DeviceUtils.getScreenSize(context);
		
		// The width is the screen's primary size when landscape, else its secondary size; for
		// example, 1080 gives 810 px of video height.
		if (screenInfo.isLandscape()) {
			videoWidth=screenInfo.getPrimarySize();
		} else {
			videoWidth=screenInfo.getSecondarySize();
		}
		videoHeight=(int)(videoWidth*0.75);
		
		expandedWidth=videoWidth;
		expandedHeight=videoHeight+(int) DeviceUtils.dpToPx(60, context);

		// Come in hidden
		this.setVisibility(View.INVISIBLE);
		this.setBackgroundColor(Color.BLACK);
		rootLayout = new RelativeLayout(context);
		rootLayout.setBackgroundColor(Color.BLACK);
		videoContainer = new RelativeLayout(context);
		// videoContainer fills the root and holds the sound and fullscreen buttons.
		rootLayout.addView(videoContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		imageView = new ImageView(context);
		// FIT_XY stretches the image into the same size and margins as the video, so the image can
		// take the video's place when the video is hidden.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		
		RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(videoWidth,videoHeight);
		imgParams.setMargins(0, (int) DeviceUtils.dpToPx(32, context), 0, (int) DeviceUtils.dpToPx(27, context));
		imgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		imgParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imageView.setLayoutParams(imgParams);
		rootLayout.addView(imageView);
		
		// Only mediaType 1 builds the video, loading spinner, sound button and fullscreen button;
		// with any other value those fields stay null.
		if (mediaType==1) {
			videoView = new VideoView(context);
			// Ids 102 and 101 are the anchors for the RIGHT_OF rules in toggleFullScreen and in
			// fParams.
			videoView.setId(102);
			videoView.setBackgroundColor(Color.BLACK);
			videoView.requestFocus();
			videoView.setOnPreparedListener(preparedListener);
			videoView.setOnTouchListener(touchListener);
			videoView.setOnCompletionListener(new ExpandoCompletionListener(this));
			
			mediaController = new MediaController(context);
			
			RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(videoWidth,videoHeight);
			videoParams.setMargins(0, (int) DeviceUtils.dpToPx(32, context), 0, (int) DeviceUtils.dpToPx(27, context));
			videoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			videoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			videoView.setLayoutParams(videoParams);
			
		    rootLayout.addView(videoView);
		    
		    loadingIndicator = new ProgressBar(context);
		    loadingIndicator.setVisibility(ProgressBar.VISIBLE);
		    RelativeLayout.LayoutParams indicator = new RelativeLayout.LayoutParams((int) DeviceUtils.dpToPx(20, context),(int) DeviceUtils.dpToPx(20, context));
		    indicator.addRule(RelativeLayout.CENTER_IN_PARENT);
		    rootLayout.addView(loadingIndicator, indicator);
		    
		    soundButton = new ImageView(context);
		    soundButton.setId(101);
		    
		    // Starts with the disabled sound icon to match soundMuted being true.
		    soundButton.setImageDrawable(drawableProvider.getButtonIcon(context, ButtonType.EXPANDO_SOUND_BUTTON_DISABLE));
			RelativeLayout.LayoutParams sParams = new RelativeLayout.LayoutParams((int)DeviceUtils.dpToPx(27f, context),(int)DeviceUtils.dpToPx(27, context));
			sParams.setMargins((int) DeviceUtils.dpToPx(10, context), (int) DeviceUtils.dpToPx(4, context), 0, 0);
			sParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			sParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			soundButton.setLayoutParams(sParams);
			soundButton.setOnClickListener(new ExpandoReplayClickListener(this));
			videoContainer.addView(soundButton);

			fullScreenButton = new ImageView(context);
			fullScreenButton.setImageDrawable(drawableProvider.getButtonIcon(context, ButtonType.INTERSTITIAL_VIDEO_FULLSCREEN_BUTTON));
			RelativeLayout.LayoutParams fParams = new RelativeLayout.LayoutParams((int)DeviceUtils.dpToPx(27f, context),(int)DeviceUtils.dpToPx(22, context));
			fParams.setMargins((int) DeviceUtils.dpToPx(10, context), (int) DeviceUtils.dpToPx(7, context), (int) DeviceUtils.dpToPx(10, context), 0);
			fParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			fParams.addRule(RelativeLayout.RIGHT_OF, 101);
			fullScreenButton.setLayoutParams(fParams);
			fullScreenButton.setOnClickListener(new ExpandoClickListener(this));
			videoContainer.addView(fullScreenButton);
		}

		closeButton = new ImageView(context);
		closeButton.setImageDrawable(drawableProvider.getButtonIcon(context, ButtonType.GENERIC_CLOSE_BUTTON));
		RelativeLayout.LayoutParams cParams = new RelativeLayout.LayoutParams((int)DeviceUtils.dpToPx(27f, context),(int)DeviceUtils.dpToPx(27, context));
		cParams.setMargins(0, (int) DeviceUtils.dpToPx(4, context),(int) DeviceUtils.dpToPx(10, context),  0);
		cParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		cParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeButton.setLayoutParams(cParams);
		closeButton.setOnClickListener(new ExpandoCloseClickListener(this));
		rootLayout.addView(closeButton);
		
		horizontalDivider = new FrameLayout(context);
		horizontalDivider.setBackgroundColor(Color.GRAY);
		RelativeLayout.LayoutParams hParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) DeviceUtils.dpToPx(2, context));
		
		// The divider sits on the panel edge that faces the rest of the screen: at the top for a
		// bottom panel, at the bottom otherwise.
		if (position == Gravity.BOTTOM) {
			hParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		} else {
			hParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		}
		
		horizontalDivider.setLayoutParams(hParams);
		
		rootLayout.addView(horizontalDivider);

		// Slides by the full inline height. A bottom panel moves from expandedHeight below its
		// place up to 0 and back, while a top panel uses the negative offset and moves above. For
		// example, an expandedHeight of 990 means a 990 px translation over 1000 ms.
		int offScreenBottom = expandedHeight;
		
		if (position == Gravity.BOTTOM) {
			slideInAnimation = new TranslateAnimation(0, 0, offScreenBottom, 0);
			slideOutAnimation = new TranslateAnimation(0, 0, 0, offScreenBottom);
		} else{
			slideOutAnimation = new TranslateAnimation(0, 0, 0, offScreenBottom * -1);
			slideInAnimation = new TranslateAnimation(0, 0, offScreenBottom * -1, 0);
		}
		
		slideInAnimation.setAnimationListener(new ExpandoAnimationListener(this));
		// Fill-after holds each animation's end position, so after the slide-out the view stays
		// off-screen until the next slide-in.
		slideInAnimation.setFillEnabled(true);
		slideInAnimation.setFillAfter(true);
		slideInAnimation.setDuration(1000);
		slideOutAnimation.setAnimationListener(new ActivityAnimationEndListener(this));
		slideOutAnimation.setFillAfter(true);
		slideOutAnimation.setFillEnabled(true);
		slideOutAnimation.setDuration(1000);
		
		// Add the view
		this.addView(rootLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
}
