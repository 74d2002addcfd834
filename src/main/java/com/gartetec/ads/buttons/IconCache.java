package com.gartetec.ads.buttons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.gartetec.utils.DeviceUtils;

public class IconCache
{
	private synchronized Drawable decodeFallbackIcon(final Context context, Drawable icon, final String base64Icon)
	{
		if (icon == null) {
			byte[] decoded_data = Base64.decode(base64Icon.getBytes(), Base64.DEFAULT);
			Bitmap bm = BitmapFactory.decodeByteArray(decoded_data, 0, decoded_data.length);
			icon = DeviceUtils.toDrawable(context, bm);
		}
		
		return icon;
	}
	
	private static IconCache instance = null;
	
	public static IconCache getInstance()
	{
		if (instance == null) {
			synchronized(IconCache.class) {
				if (instance == null) {
					instance = new IconCache();
				}
			}
		}
				
		return instance;
	}
	
	private static int[] buttonIds = null;
	
	// Lazily builds the table that maps each ButtonType ordinal to its switch case number
	private static int[] buildButtonIds()
	{
		int[] list = buttonIds;
		if (list == null) {
			list = new int[ButtonType.values().length];
			try {
				list[ButtonType.EXPANDO_SOUND_BUTTON.ordinal()] = 12;
			} catch (NoSuchFieldError e) {}
			try {
				list[ButtonType.EXPANDO_SOUND_BUTTON_DISABLE.ordinal()] = 13;
			} catch (NoSuchFieldError e) {}
			try {
				list[ButtonType.GENERIC_CLOSE_BUTTON.ordinal()] = 11;
			} catch (NoSuchFieldError e) {}
			try {
				list[ButtonType.INTERSTITIAL_CLOSE_BUTTON.ordinal()] = 14;
			} catch (NoSuchFieldError e) {}
			try {
				list[ButtonType.INTERSTITIAL_SOUND_BUTTON.ordinal()] = 15;
			} catch (NoSuchFieldError e) {}
			try {
				list[ButtonType.INTERSTITIAL_SOUND_DISABLE_BUTTON.ordinal()] = 16;
			} catch (NoSuchFieldError e) {}
			try {
				list[ButtonType.INTERSTITIAL_VIDEO_FULLSCREEN_BUTTON.ordinal()] = 17;
			} catch (NoSuchFieldError e) {}
			try {
				list[ButtonType.INTERSTITIAL_VIDEO_FULLSCREEN_DISABLE_BUTTON.ordinal()] = 18;
			} catch (NoSuchFieldError e) {}
			try {
				list[ButtonType.TOOLBAR_BACKGROUND.ordinal()] = 1;
			} catch (NoSuchFieldError e) {}
			try {
				list[ButtonType.TOOLBAR_BACK_BUTTON.ordinal()] = 3;
			} catch (NoSuchFieldError e) {}
			try {
				list[ButtonType.TOOLBAR_BACK_BUTTON_DISABLE.ordinal()] = 7;
			} catch (NoSuchFieldError e) {}
			try {
				list[ButtonType.TOOLBAR_CLOSE_BUTTON.ordinal()] = 6;
			} catch (NoSuchFieldError e) {}
			try {
				list[ButtonType.TOOLBAR_CLOSE_BUTTON_DISABLE.ordinal()] = 10;
			} catch (NoSuchFieldError e) {}
			try {
				list[ButtonType.TOOLBAR_FORWARD_BUTTON.ordinal()] = 4;
			} catch (NoSuchFieldError e) {}
			try {
				list[ButtonType.TOOLBAR_FORWARD_BUTTON_DISABLE.ordinal()] = 8;
			} catch (NoSuchFieldError e) {}
			try {
				list[ButtonType.TOOLBAR_RELOAD_BUTTON.ordinal()] = 5;
			} catch (NoSuchFieldError e) {}
			try {
				list[ButtonType.TOOLBAR_RELOAD_BUTTON_DISABLE.ordinal()] = 9;
			} catch (NoSuchFieldError e) {}
			try {
				list[ButtonType.TOOLBAR_GARTETEC_LOGO.ordinal()] = 2;
			} catch (NoSuchFieldError e) {}
			
			IconCache.buttonIds = list;
		}
		
		return list;
	}
	
	// The icons' art is missing: every button shows this blank placeholder PNG
	private static final String BLANK_ICON = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAAC0lEQVR4nGNgAAIAAAUAAXpeqz8AAAAASUVORK5CYII=";
	
	// The decoded icons, by switch case number
	private final Drawable[] icons = new Drawable[19];
	
	/**
	 * Returns the icon of the button type, decoded once and cached.
	 */
	public synchronized Drawable getButtonIcon(final Context context, final ButtonType type)
	{
		int id = buildButtonIds()[type.ordinal()];
		icons[id] = decodeFallbackIcon(context, icons[id], BLANK_ICON);
		return icons[id];
	}
	
}
