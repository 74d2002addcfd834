package com.gartetec.ads.buttons;

/**
 * Supported types of buttons
 * 
 */
public enum ButtonType {

	/**
	 * The background of the toolbar.
	 */
	TOOLBAR_BACKGROUND,
	
	/**
	 * The logo used in the toolbar.
	 */
	TOOLBAR_GARTETEC_LOGO,
	
	/**
	 * The back button.
	 */
	TOOLBAR_BACK_BUTTON,
	
	/**
	 * The forward button.
	 */
	TOOLBAR_FORWARD_BUTTON,
	
	/**
	 * The refresh button.
	 */
	TOOLBAR_RELOAD_BUTTON,
	
	/**
	 * The close button.
	 */
	TOOLBAR_CLOSE_BUTTON,
	
	/**
	 * The disabled back button.
	 */
	TOOLBAR_BACK_BUTTON_DISABLE,
	
	/**
	 * The disabled forward button.
	 */
	TOOLBAR_FORWARD_BUTTON_DISABLE,
	
	/**
	 * The disabled refresh button.
	 */
	TOOLBAR_RELOAD_BUTTON_DISABLE,
	
	/**
	 * The disabled close button.
	 */
	TOOLBAR_CLOSE_BUTTON_DISABLE,
	
	/**
	 * The generic close button.
	 */
	GENERIC_CLOSE_BUTTON,
	
	/**
	 * The sound button used for expando ads. 
	 */
	EXPANDO_SOUND_BUTTON,
	
	/**
	 * The disabled sound button used for expando ads.
	 */
	EXPANDO_SOUND_BUTTON_DISABLE,
	
	/**
	 * The close button for interstitial ads. 
	 */
	INTERSTITIAL_CLOSE_BUTTON,
	
	/**
	 * The sound button used for interstitial ads.
	 */
	INTERSTITIAL_SOUND_BUTTON,
	
	/**
	 * The disabled sound button for interstitial ads.
	 */
	INTERSTITIAL_SOUND_DISABLE_BUTTON,
	
	/**
	 * The fullscreen button for interstitial video ads.
	 */
	INTERSTITIAL_VIDEO_FULLSCREEN_BUTTON,
	
	/**
	 * The disabled fullscreen button for interstitial video ads.
	 */
	INTERSTITIAL_VIDEO_FULLSCREEN_DISABLE_BUTTON;
}
