/*
 * Supplies the Drawable icons for ad buttons, decoding each one from an embedded base64 PNG the
 * first time it is asked for and keeping the result for later calls. A caller gets the shared
 * instance from getInstance and asks getButtonIcon for a ButtonType. That method turns the type's
 * ordinal into a case number through a static table that buildButtonIds builds lazily, then uses
 * that number to index both the string table and the icon array. decodeFallbackIcon decodes only
 * when the slot it is given is still empty, so a slot that already holds a Drawable comes back
 * without decoding again. Both instance methods lock on the same object, so each lookup, decode
 * and store runs under one lock.
 */
package com.gartetec.ads.buttons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.gartetec.utils.DeviceUtils;

/**
 * Callers that go through getInstance share one array of decoded icons. The class declares no
 * constructor, so the default public one can also create separate instances, each with its own
 * array.
 */
public class IconCache
{
	/**
	 * Returns icon unchanged when it is non-null, and otherwise decodes base64Icon into a new
	 * Drawable. The caller passes in the cached slot and stores the returned value back, so this
	 * method writes no field itself.
	 */
	private synchronized Drawable decodeFallbackIcon(final Context context, Drawable icon, final String base64Icon)
	{
		// A non-null icon means an earlier call already filled the slot, and the whole decode is
		// skipped.
		if (icon == null) {
			// Base64.DEFAULT expects the standard alphabet with padding and ignores line breaks,
			// and malformed text makes Base64.decode throw IllegalArgumentException. base64Icon
			// must be non-null here, or getBytes throws NullPointerException.
			byte[] decoded_data = Base64.decode(base64Icon.getBytes(), Base64.DEFAULT);
			// BitmapFactory.decodeByteArray reads the whole array from offset 0 to its length, and
			// it returns null instead of throwing when the bytes are not an image format it can
			// decode.
			Bitmap bm = BitmapFactory.decodeByteArray(decoded_data, 0, decoded_data.length);
			// The Bitmap is wrapped using the caller's Context. Whatever this yields becomes the
			// cached value, and if it is null the slot stays empty and the next request for that
			// type decodes again.
			icon = DeviceUtils.toDrawable(context, bm);
		}
		
		// The value is either the Drawable passed in or the one just built, never a copy of a
		// different slot.
		return icon;
	}
	
	/**
	 * Shared instance, null until the first getInstance call creates it.
	 */
	private static IconCache instance = null;
	
	/**
	 * Creates the shared instance on first use and returns that same object on every later call.
	 */
	public static IconCache getInstance()
	{
		// This first check takes no lock, so calls made after creation return without contending
		// for the class lock.
		if (instance == null) {
			synchronized(IconCache.class) {
				// Second check inside the lock. Two threads can both pass the outer check, and
				// this keeps the one that enters second from replacing the instance, and its
				// cached icons, that the first one created.
				if (instance == null) {
					instance = new IconCache();
				}
			}
		}
				
		return instance;
	}
	
	/**
	 * Table from ButtonType ordinal to case number, null until buildButtonIds first runs. Each
	 * listed constant gets a value from 1 to 18.
	 */
	private static int[] buttonIds = null;
	
	// Lazily builds the table that maps each ButtonType ordinal to its switch case number
	private static int[] buildButtonIds()
	{
		// Reads the field into a local once, so the rest of the method works on a single reference
		// even if another thread assigns the field in the meantime.
		int[] list = buttonIds;
		if (list == null) {
			// The array is sized by the enum's current constant count, and any constant not
			// assigned below keeps Java's default of 0.
			list = new int[ButtonType.values().length];
			// Each assignment sits in its own try block. The JVM raises NoSuchFieldError when a
			// referenced enum constant does not exist in the loaded ButtonType class, and catching
			// it here skips only that one entry, so the rest of the table still gets filled.
			try {
				// Case numbers follow neither ordinal nor alphabetical order. They match the
				// positions of the strings in PLACEHOLDER_ICONS, so changing a number here means
				// moving its string to the new position as well.
				list[ButtonType.EXPANDO_SOUND_BUTTON.ordinal()] = 12;
			} catch (NoSuchFieldError e) {}
			try {
				list[ButtonType.EXPANDO_SOUND_BUTTON_DISABLE.ordinal()] = 13;
			} catch (NoSuchFieldError e) {}
			try {
				// GENERIC_CLOSE_BUTTON takes 11, which sits between the toolbar range and the
				// expando pair.
				list[ButtonType.GENERIC_CLOSE_BUTTON.ordinal()] = 11;
			} catch (NoSuchFieldError e) {}
			try {
				// The interstitial buttons take 14 to 18, with each disabled form placed directly
				// after its enabled form.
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
				// Toolbar entries take 1 to 10: background 1, logo 2, back 3, forward 4, reload 5
				// and close 6, then the disabled back, forward, reload and close at 7 to 10.
				list[ButtonType.TOOLBAR_BACKGROUND.ordinal()] = 1;
			} catch (NoSuchFieldError e) {}
			try {
				// The disabled counterpart of back is 7, four places after it, and the same offset
				// holds for forward (4 to 8) and reload (5 to 9). Close is the exception, going
				// from 6 to 10.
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
				// The logo takes case 2, directly after the background.
				list[ButtonType.TOOLBAR_GARTETEC_LOGO.ordinal()] = 2;
			} catch (NoSuchFieldError e) {}
			
			// The field is assigned only after every entry is written. If two calls both found it
			// null, each builds its own array with the same contents, and the later assignment is
			// the one that stays.
			IconCache.buttonIds = list;
		}
		
		// Returns the local, which is either the table just built or the one read from the field
		// at the start.
		return list;
	}
	
	// The icons' art is missing: each shows a plain placeholder PNG, a solid shape (a button's with its
	// word), by switch case number
	private static final String[] PLACEHOLDER_ICONS = {
		null,
		// 1: toolbar background
		"iVBORw0KGgoAAAANSUhEUgAAABAAAAAwCAMAAAAvgQplAAAABlBMVEX///83R08tvaWoAAAAAXRSTlMAQObYZgAAADNJREFUKM9jYCASMAIBOh9ZhJERVYSREU0EXYCREU1kVGBUgCQBwmkMM1liJlzMpI0PAAAGvQHl3VwWKwAAAABJRU5ErkJggg==",
		// 2: toolbar logo
		"iVBORw0KGgoAAAANSUhEUgAAAGAAAAAwCAMAAADZyI/9AAAABlBMVEX///9qG5qpbixIAAAAAXRSTlMAQObYZgAAAEVJREFUWMPt2LENACAMxEC8/9LU9BgpyB4gV3/W+iWuJ58/CXAFkAUbAFkICAgICAgICAgICAh4BszfaP6M9Ye4/0qY3AYxgg+hftIRvgAAAABJRU5ErkJggg==",
		// 3: back
		"iVBORw0KGgoAAAANSUhEUgAAAGAAAAAwCAMAAADZyI/9AAABaFBMVEX///8VZcCcvuT///90o9l7qNv9/f7w9fvO3vGDrd0cacG50ezW5PRaktJdlNOhweUyeMfF2O/6+/1Ihs1Nis+zzerc6PX7/P7t8/q/1e0jbsOMs+DV4/P1+Pz0+PzZ5vSVueKsyOjB1u4dasIXZsBbk9P5+/0mcMR/q9xqndYtdcbg6/bx9fubveTD1+4ea8L4+v1nm9Y9f8osdMYvdsdfldTe6fa60ezp8fl4ptpVj9F2pdrH2vDG2e8fa8Lz9/sWZsCxzOrS4vPd6fYlb8QnccT+/v5Fhc0gbMJXkNFYkdJ+qtzz9/xhl9SiwuY0echKiM7o7/ghbcORt+Gxy+pQjNAZaMHk7fc2eshLiM78/f6WuuKSt+FMic/K3PBDg8yPteDn7/iAq9x8qdtRjNA7fsrC1+670ux3pdpUjtFzo9lBgszv9Po1esjA1e7s8vri7PdXkdKjwuapxugkb8T2+fza5vVHhs1Y1EqtAAAAAXRSTlMAQObYZgAAAXhJREFUWMPt2OdPwkAYBnBeHgVUUFQUlOFGwAWCxQHiAkVR3CI4wC0O3P77XmUYvlIvEdP3S3tp0l/ufe7SXBWK/1L068X59eUEEV+BiLPAGyDiLMiADPxrQAnUSABqwUql1tTV8wTEauAHaHWNTUzQcwOa2aUFaCUytLWrjaYOnfig02yx2rq6i0AP0NtXMdA/ANgHiRyFdjmJXEPfd8MFYAQYHZOUgVtsg8Ez7vVNuCEQ+YHJqemZQB4wA8FZaSGHHGww55lfWBRYu5bCEWC5lIEGCKxUnoEluroWA9aJNopLKr4JbP2EDJi2JYa8A+ySC7Du7dMBkDgsA5JASiJwxBYJHQMnRF4VA8QWnZaAdAY4k9Si8xCgJD2bwcXlFetIgq7ZFG5us8F8yHcxRJwSd/L9A9GjeJPJiYDvqWyZPidhjEoA7MJLnA3Cr7mYPyGIAL2lte/Wj1Rxo2UB26f8PZABGZCBvw5U/xmN/zGW/0Gc/6+Eaq4vmFo44oQg3MUAAAAASUVORK5CYII=",
		// 4: forward
		"iVBORw0KGgoAAAANSUhEUgAAAGAAAAAwCAMAAADZyI/9AAAByFBMVEX///8AeWtAmpD///+829hws6wwkobj8O6MwrwahnoBeWsJfXDA3doXhXiPxL3a6+n4+/rz+PjJ4t9qsKgDemyUxsBpsKdytK3d7ev8/f2EvriYyMOCvbY0lIni7+72+vkGfG4+mY6t08/Z6+jv9vX7/Pzs9fO62tZMoJdUpZs7mI3G4d33+vp8urJDnJEiin7m8fCy1tLY6uhcqaDT5+Vvs6sdiHu+3Nl0ta5dqaA1lInN5OHc7OpPophlrqXu9vVor6e019NYp54zk4jL4+D9/f0PgHMCemzy+Peq0s1/u7RaqJ8skIRRo5rB3ttWppwVhHf+/v7D39zQ5uNHnpTV6Obk8O+TxsBBm5Cr0s7P5ePb7Or6/PwSgnUfiXyGv7h4uLDh7+0yk4jq8/KBvLVOoZiLwrvU6ObO5eL5+/uaycTl8e/p8/IRgXS729ekz8pmrqbE39wbh3r1+fkFe20ki38WhHcch3vf7uxgq6LX6ec9mY4TgnbH4d5kraXt9fSRxb8mjIEgiX1Cm5Eqj4O93NjC3ttVpZxSpJqjzsnr9PMNf3I3lYoYhXiQxL70+fjK4+BrsakUg3ax1tGizsnI4t+FvrhGnZM59u1VAAAAAXRSTlMAQObYZgAAAhNJREFUWMPtmPlT00AcxXk+jpZDCkUkKgKiIm0BBaxVK0KhAiJqBZUbPFChigfgASp4gFIBFa9/192kKXUGSJ0x41Tz/SW737zdT/J9u5PZpKT8K4E/HiZP/ysCMJcAmEwwGwCYTLAAFuA/BGwjUzcCpDEa6UkMyLDJsG80KjPLcGJdsgUgOybO2Z7ryMt3FojmDrJwZ5Gyi9wN7CGLgb0sKUXZvvL9Bw5WHFqXVMLl9mRUVScAqDmsVetIgTq6VjTrFNYDqeRReMljgC9a0eMxSeUJj0ycNPDAL9oVZP6phtNkozqaTYGG5hYGz7S2ke0IkGeBso5zdm+nQ+p1yXmy5YLPYwy4GKLiBZzkJXV0V6a4byO703k5dAVXyR6gtaO3r98/QA7qkkEyOAQMG5g8ArjIayJznbyhAm7K+6Pi6uSt2xy6wzHh57i+6mp0STEZ1oRGHqwD7moOyuS9ICfus3OcDxQ+BB6Rkz1Twm9O65LEAY9FiZ4AhXqJGtVsF9ueMucZZ8hhYJZ0A/ZgFCAlzw1LFFtFwuQXoy/ndJM1wLwoRxFeyap0A6/FG7x5u8A4ABaFye98Jb+/TDXAe5FYAiKk8kF0J6QgHIkHLDtkbiaRjbay2j/28dPn6EbTAGshtdRfxGOq3a+RvKZpfzwAs98c4e8/NgFY3wMLYAEswF8FJP8ZzfxjrPkHcfN/JSRz/ATA/V1FgYiuTgAAAABJRU5ErkJggg==",
		// 5: reload
		"iVBORw0KGgoAAAANSUhEUgAAAGAAAAAwCAMAAADZyI/9AAABxVBMVEX////mUQD0tZT////wl2jsfED40bzwnXD+/v799PD52Mfwm23mUwP0t5b759zypHv63tD+/PvnWQz41MDoZR7paiXnXRPzr4r75Nj++ff99vLthk7oYBf0so/75dr++vj99vP52snwmWrsez72x6375dn99O/98uz4z7rthEzreTv52Mb86+PypXzsfkP+/PzoZB386uHxoHXpaCL87eb3yrLxoHTvkF3rdTX63M364tXuilTvkV/1upv3zLX1vJ3paSTreTz86+L+/f3payfthk/vlWX98+7ujlrqbyzoYhrtiFH41MH528vui1byqYLmUwTnXhTwnG/yqYHoXxX51sPmUgL2xav63s/75tv++/rnXRLpZh/zrIbnWg7reDr2xKnqczL88Or1uprrdDT87eXqcS/76d/1uZn2w6j87+noYxv++PXsfUHmVAXtgkjoYBboZBzwmGnrej363Mz3zbf2xarqcjHoYhnsf0TvlWT98u3pZiDsfkLqbSr40b351cLui1X++PbujVj40Lv98evrdjf749fyq4TzrYf3ybDnWQ3oYRj0s5D++vn99/T52srwmmv1v6L3y7T52cjzq4XsgEb9Toh+AAAAAXRSTlMAQObYZgAAAfpJREFUWMPt2PlPE0EUB3C+fBHK4WpB0bVIKSCn0mK1CiqUVhRQBBRRBDzQeiKiXIKKF4cXXoh/r2/KlmA0oZs4MZB9v+zb2c18Mm9msplNSdksgX8emrv/nQD0CoBmQTcAaBYcwAE2D5BKpq3zyhYyfV0ggxKuzKzsHJ2Aiq36ACNj23bSnasNyAN2yBB2yl3+rt3mnjzPGqBgb6G3yFesClhSuq/MXV5RqZ5WVZv7D9QkDxSQfhlBoHalXAdXgeChlZbDIoSsYh4BjpoqqUsSqD92PJ08ITcNZGO4KcLoyQRQQfqaT52O5yUtrW2BM14awFmy/VzItDHJ7o5OoMvFcrmcJy9YQLeL/gBQTF4EelouXe41rpB9fWS0Hxiws4p8V4FriRXF6xZQRdbKSzfIQeBm4mnwFhmTZk+yc9Bz+w55F6o7f2Y87v0B3McDcujhMCJk2C4APJKug6ogg53x1mELGJESPQaeqBKNktVAW1SAfHslEgBj8Z02Tk5MPp3Mbp9aM8lZnulnKn8uI3gx81JKFMYrmeTXoTc2gLekOYL+iFXlqb8t01mVxOYUMO9V+YINIEdm4Z1stPf15pDxYfrj6kb7tNj7+cvXb2qjdX2fK1oKGwrA6A9vbPlnMoDzwXEAB3CA/wNs/DOa/mOs/oO4/l8JGzl+AfHlVCBUwfekAAAAAElFTkSuQmCC",
		// 6: toolbar close
		"iVBORw0KGgoAAAANSUhEUgAAAGAAAAAwCAMAAADZyI/9AAABd1BMVEX////GKCjnpKT////df3/ILy/dgoLwx8f67u79+fn45eXvxMTbeHjIMDDOSUn23t7cfHzKODj+/PzrtrbgjIzikpLtvr79+vrknJz++/vTW1vMQEDQUFDLOzvloKD239/89PTy0dHdgYHGKirKNzfmo6P34uL89/f45ubuv7/adXX9+PjwycnXaWnNRET56enxysrtvLzgiorWaGjXamrcfX378PDwxsbOSEjMQkLTXFzjmJjuwMDprKzORkbTWlr+/f3NRUXQUVHKOTn+/v7xzMzIMTHz09PWZGTNQkLGKyvehYXilJTTWVnRUlL67e378/PsuLjPTU3SWFj45+f67OzIMjLhkZHz1NT78vLrtbXQT0/KOjrMPz/dgIDGKSnOR0fHLCzyz8/67+/eg4PSV1fPS0vyzs7UXV3uwsLst7fLPT3VYWH24ODHLS3wyMj46Ojce3vLPDzmoaH89fXz0tLik5P34+Pnp6fkmZn129v89vb34eFocYKrAAAAAXRSTlMAQObYZgAAAaVJREFUWMPtmOk3QkEYxr0eS7csLVKEFBEh2bJHIrKEyL5nX7Lvf7y59+LIOT7cmHNw7vPpudv8Zt6Zd+a8NyPjv4h+XJybT0UQ8SUQcSbwBhBxJqgAFfAfAJlAFgdAdk6uRtDq8vI5AQoKIUvPB2DQAkZTkbnYwglgBUpKRWMrewOUV9iFSoezitlqV41Q666rF3tiLfRUNjQqBriBzNRJbvLKIStmhGbZ+hhfK9sWhQAD+6Y1FaADHG3tHaJnT/2dXd3mHqJeoK8/4MZApzLAIAMEUwBDIRhtRE5gmEZCCI+OSR0JQRMhGgcmvjuCSUDL/BQQJfKJUZmemaUY3mRSOAdzgOsLwDxRfGHRwxr1xtld45KkZeWryBKTVtGKDFhlIVojWhdDJGpjMxcIsMBFI9L1Vhp5ULL8MQ/YJG836nckP5zYXdvbBw7oEDgKHgcT4RPFmWz/lMkfl6lRtqdn1OV+fe0kjb0oqbGcJy/e96LLq1Ph+iZHTLRbv9cj3N0fi0N9ePQ8Pfv0cfXAUQEqQAX8bsDfr9H4l7H8C3H+vxL+sl4AB6o/z8EDKegAAAAASUVORK5CYII=",
		// 7: back, disabled
		"iVBORw0KGgoAAAANSUhEUgAAAGAAAAAwCAMAAADZyI/9AAAA2FBMVEX///+9vb2Hh4dhYWGXl5eUlJRmZmZ0dHSRkZG6urp8fHxwcHChoaGgoKCFhYWxsbF3d3e8vLxiYmKoqKimpqZ+fn5ubm5nZ2d5eXm3t7eOjo5xcXFkZGRvb2+KioqBgYG5ubm7u7tjY2O2traTk5Obm5uzs7NsbGx4eHicnJytra2ysrKfn59tbW1paWmWlpajo6N2dnZlZWV/f39ycnK1tbWpqam4uLiioqKwsLBqamqLi4ulpaVra2unp6d1dXWqqqqNjY2SkpJ7e3ukpKSrq6toaGiCgoLKP158AAAAAXRSTlMAQObYZgAAAVtJREFUWMPt2NlOwkAUBmB+fhYFZCkoZRGhRWSrQBGkdcUF3/+NnJGKcss4iZCei6ZLMl/POTNpppHIoQT+PDQPv00AegVAs6AbADQLIRACBw1EyZgCEKeMRPLoWCsgIqUPSGdOskLIaQPyQMEgi0Dp9CxhlM2MfFCp1ur180YAFC5Is7kz0MqQlg20g3JdAp2rdXMCQBy6TaUeWLIMpV6/MxhadIAUeT0ajyZroCpeo6nWZLctLgq96Y3jiHLZM3FrvulBkpzc7t6D2njRdskhkP2eUl6R9H+aTJYrak3GHTlFh6zft/AggMctQOTUUAdMlMgnSIaeLNHzBlj65ItSieKiRFHkZAb9rgTwKlIYvcXy6ya/u19TS2kllz3AlCf+SgKD7Wm6MGiMFQDLyYrxMftYuSnPkQDsZfrXQkNMZDcPvwchEAIh8N+B/d+j6d/G6t+I6/+VsM/xCbsWKJG9UJSXAAAAAElFTkSuQmCC",
		// 8: forward, disabled
		"iVBORw0KGgoAAAANSUhEUgAAAGAAAAAwCAMAAADZyI/9AAAA8FBMVEX///+9vb2lpaVhYWF5eXmUlJSrq6tra2uKioqzs7O8vLy5ubl3d3e0tLSJiYlubm5jY2NlZWV0dHSWlpa7u7uHh4eXl5eTk5NtbW1iYmKNjY2GhoaOjo6qqqpkZGS6urqmpqZ+fn5mZmZnZ2ehoaGenp6np6d1dXWQkJCkpKSwsLBqamp8fHxvb2+bm5twcHCysrJ4eHipqalzc3OgoKCYmJidnZ23t7d/f3+Pj4+cnJytra2fn5+1tbV2dnZxcXGjo6NycnK2traxsbGMjIyRkZFoaGiFhYWBgYFsbGyampqIiIivr6+CgoK4uLh9fX0ZKCV2AAAAAXRSTlMAQObYZgAAAcpJREFUWMPtmOlSwkAQhG0a5fAKh5CoIB6IAgoe4IWCgHjr+7+NsxsCaKnRKlMWmvnDMunZb3d6U9QyMfFXAj8eHk//GgF4SwA8JngNADwm+AAf8A8BATL4HmCS/ZgaY0AorCLyXlV02nViR/IJYGYgnp2bN2LxRFKGC2QqbVqL5BKwTGaAELMryK3Or1nrwY2hJI/NghHa2v4CoFiyu1VO6uodGe5arABBchJVcg9I9zu6O5Dk9w2VOHDxwISeJ35YW5eF6WqW67WM1B1FY+Qx6uQJkDs9i1QbhtI7khmZvZ423AHnpFUFEuSFrm5G5XmYbE2xwpLKBKTlp8eXpmmRbUfSluoO0HUx+QrYlKFkMmRPA5bV80P5TDBcYeeShvh57Zy6oiMRfckWunnwFpBSSVlf8IaNa9YstbEImQ0kxW8bkPoWoN+ilNMiDUCTsVvO3ik/u2IBWdCYIcC9RYNTJCYXRky2AffaoAfVlRbQUTs42xsFQJmcT2e/f0xtQEMSj0BPtvdkL0Ja0hsF2Md052svmmlkhy+a0zg1epZl6q+PvVi5aI4CkIsbpcXWBwD/98AH+AAf8KuA8b+jeX+N9f4i7v1fCeMcLx8wN9ovhYNgAAAAAElFTkSuQmCC",
		// 9: reload, disabled
		"iVBORw0KGgoAAAANSUhEUgAAAGAAAAAwCAMAAADZyI/9AAAA+VBMVEX///+9vb2Hh4dhYWGXl5elpaV5eXmUlJRmZmZ1dXWVlZW7u7uGhoZtbW2QkJBxcXFiYmK4uLh3d3eysrKvr6+2traLi4tvb29jY2NlZWWgoKC0tLSJiYlubm50dHSWlpampqZ+fn5nZ2ehoaGnp6dra2ukpKSSkpKwsLBqamp8fHyTk5Obm5upqalzc3NwcHCenp6ampqFhYV7e3uEhISurq6YmJicnJytra2zs7Ofn5+dnZ2Ojo61tbV2dna8vLx/f39ycnKxsbGMjIy3t7eoqKiAgICqqqpoaGisrKxsbGxkZGSjo6N6enqrq6t4eHiNjY19fX2CgoJZ+bbjAAAAAXRSTlMAQObYZgAAAbVJREFUWMPtmGlPwkAQhhlf7lotILKgHCJgAQW8UAQEwQPF+///GGfbYjAxkRo3RtP5tDu7naf7zkyarc/3X4x+3BSH/4ggUksgUkxQDSBSTPAAHuD/AJYA/xdbAkDwS0AI0sKRqKYUwLasDqCHVlYBI6YMECdK8BHWeJZcT4l0PDMH2NjMinQuLwUsbGXDRjG4LVdLEVFeqSwO2LBPkCjbcu28A8yq7akxoe6IuUu0J+SgsSCg2doPAgc8OQSOzBJTjmcAXshl2kVrXDg57STOBHSiOEfv1oWLJBs9fsU+UNQsV88BsMdIEOWBc6LByfBC1w0gmeQnRkRjN1WUuyS6mlUUrh1ACSjzphtgQnQwWzV5XmV3ZtEcDG7vLIk4nBG27DNAB5gGNCp/A0B0z6FNKcjE7jfto0R+KVEBiJDEwHQpEQOoYXXaAzB87DxGG5W5JEecJI/kCU6fJMBKcqs+dQHoAqJPI6dMUfmsTINyUJ1IgF2mKRcAjbPwzI02boqp/tKOzTWaLqZ2o/VfJ+maqUsAFXKi+ny/CMD74HgAD+ABfgfw9+9o6q+x6i/i6n8l/GV7A6VSNchLDZbyAAAAAElFTkSuQmCC",
		// 10: toolbar close, disabled
		"iVBORw0KGgoAAAANSUhEUgAAAGAAAAAwCAMAAADZyI/9AAAA21BMVEX///+9vb2Hh4dhYWGXl5e5ubmWlpZ4eHhoaGhjY2Nra2t5eXmampqurq5ubm6YmJi2trZiYmKAgICSkpKPj498fHyLi4umpqaysrKrq6u0tLSJiYllZWV0dHS7u7uIiIhtbW1kZGSbm5tvb293d3egoKCwsLBqamp9fX2hoaFnZ2evr6+xsbGMjIx7e3uEhISnp6e1tbV2dnZzc3Ojo6O8vLyUlJSOjo6qqqpmZmZ/f3+tra2oqKi4uLisrKx1dXV6enqzs7OVlZWkpKS6urqZmZlsbGyGhoZwcHCRGY2CAAAAAXRSTlMAQObYZgAAAW9JREFUWMPtmGtTgkAUhj2+gi5kiuKFUtNSMS9lmpW3zOz2/39RZ0Wn+Ki0M+nwfnpZhn3m3GCWSORYRH8uxdv7EURqCUSKCaoBRIoJISAEHAMgCsQUADQ9nhCGeaIpAiRP4SmlBpA2ACuTtXOWIkCe9y9IU3S2gLPzU1Eq6xWJv6iKmpG7lDZ/JUr1xs4ADiDqL3LT9VKWY0Ldsy3mG57N7ghI8zPXfoAJlBuptvR81+x0C3aP6Aa4bfaZktwN0GSA4wPccc6KRDowIA0Y3ndHfItX2xzRA/AYNII+YLB/AhJELZmV8WRKM2yVCVoDH2BuDwVv6s551Rqvldmji2brLnr2pSgmUyQ16sSBPq8mKuvrSuA54CIvNkWmgT4rThdAgV6AibN0XoerwJP8u00tz1bfqLtpU6z2ehdZbvxd+xk0ni5v0GzTFeLjcylD7X2JWrWVmocfnBAQAkLA/wYc/hlN/TFW/UFc/a+EQ9Y3t7Mqb4sT5bAAAAAASUVORK5CYII=",
		// 11: generic close
		"iVBORw0KGgoAAAANSUhEUgAAADYAAAA2CAMAAAC7m5rvAAABOFBMVEX////TLy/77Oz////ienrZTU3trq755eX9+vr77e3zycngcXHeZGT99vb9+Pj10tL89PTywcHUMzP66Oj44eHYSUnUNzfdYWHWPT3spaX44uL99/f44ODqn5/VOjrmior89fX33d3VPDzro6PTMTHieXn329v55OT66en10dHTMDDbWFj77u7pl5fpmprwvLzsqanTMzP32tr21NTolpbhdXXcW1vgbW3YSEjdX1/dYmLjfn7VOTngbGz++/vWPz/++vrVODjlhobUNDTieHjtrKzqnZ3aUlLUNjbdYGDYR0fbV1fbVlbmiYnVOzvfbGzeZmb0z8/88vL54+Ptra3spqbokpLusbH33NzolJTxwcHZTk7ur6/55ubzysrroaHzx8f88fH0zc3eY2PWPj7roqL78PDnjY1Xh3oBAAAAAXRSTlMAQObYZgAAATJJREFUSMft1ldPAkEUBWCORxBUdnEBUVmlKdIsWCg2VlDssorYe/3//0ATNMQ1Me48QGL2vM3Dl5s7k0mOzdaJ4I8RQt8hIOIAISfGACFnMYv9U9bFbhPM7uhxunr7TLJ+NyVZ9gyYY4qXPj8wGGiyoeGRoDo6BoRUKRwJAdGYzx0JjRtZgJxo7abEOelIMJlKMzM1PTOL7BznF1TGjGyRzLVYniwgTRaX6F0urgCrXLOX8tTWf51WZhiokBupTSepVVFmM1vG3RJUC8D2zte0XeyRH6fK/gF5mKezput6zTgNepBS8ui4eZNKhPUTL+VULt44PaMnq5xTvqhexn++29X1jZa5/Xy3UqMu+e6i8N+7tIfHJ+D5RZVe5Tfr41jMYh1h7W1BolVNtBiK1tB25R1jfyiiiet5vgAAAABJRU5ErkJggg==",
		// 12: expando sound on
		"iVBORw0KGgoAAAANSUhEUgAAADYAAAA2CAMAAAC7m5rvAAABU1BMVEX///8ufTI+h0L///9bmV9AiEOsy63o8Oj6+/ru9O7T49STvJXJ3crx9vHH3MjR4tHw9fDR4tIyfzb9/f1fnGMwfjRPkVI8hkCkxqbi7eL3+vff6+Cfw6A5hD38/fxro25Ei0hOkVLs8+zI3Mnz9/Nso29Kjk71+fbe6t52qnnj7uTc6d2bwZ1yp3UygDbb6dytzK/p8eovfjNqom36/Pqmx6jx9vI2gjq10bZXl1vV5dalx6dtpG9HjEpfm2JpoWuixaRUlFdln2hNkFFEikd1qXe20riFs4j1+PUzgDd3qnpIjUt7rX44gzx+roD4+vg3gjr7/PtGjEpWllry9/JtpHB5q3s3gztmoGn5+/na6NrG28fo8end6t7j7eOtzK7S49OewqDs8+3h7OLO4M+NuI+QupLI3cnF28Zem2GgxKI7hT72+fbY59mGtIhMj0+BsYRktygsAAAAAXRSTlMAQObYZgAAAT5JREFUSMft1tszgkEYBvCenlI5FOWUkpJDiihCDiHiQ+R8TCjkzP9/ZdM00+dKe5EL33u1M7u/3XnfmZ15dLq/KPyypJAaAjIOkHJyDJByGtPY/2N60lDFjA0ms6WxqVbWzBarrbWtRmZ3sB3o6AS6up09Lncv4GEfvKQP/XT7B5yDwJB/ODCifi3I0OiYHgiPMzgRoS0q2GSFTcX8nJ6xu2iatahZfI6kYx4L5CLiZEKwpQpbLi1WkuRqad+gmuRaap1MblABNsmtb7ZdZmnsiIt2mRGn1CwtutnbZ0rcdoBDik6PBD0usxOcCnZGGpFQM8/5xWWWijd8xdx1ljdRWOm6zVcze4F39wE1eyhGzPnHJzHhWC5TeH4BfLbXt/dqho+iEvr82Zv2AzSmsbqw+qYg2agmGwxlY2i96gs1VS9ciLCOqwAAAABJRU5ErkJggg==",
		// 13: expando sound off
		"iVBORw0KGgoAAAANSUhEUgAAADYAAAA2CAMAAAC7m5rvAAAA/1BMVEX///9hYWFtbW3///+Dg4Ph4eGzs7O9vb3V1dXQ0NC8vLzz8/NnZ2dsbGz4+Pijo6Ourq79/f2Pj49ycnJ5eXnk5ORra2u5ubno6Ojl5eWmpqZiYmJ2dnbm5uaYmJi7u7v29vbp6enw8PDBwcGOjo6qqqrq6uq6urqysrJkZGTj4+Pe3t6vr6/n5+ft7e3Hx8fy8vK4uLiNjY2QkJD8/Px3d3f7+/toaGiLi4t0dHT5+fl7e3udnZ36+vpxcXHJycm+vr719fWRkZHOzs5ubm6GhoZwcHDU1NS1tbXx8fGgoKDd3d20tLTPz8/a2tqoqKjc3Nzb29vT09PW1tb39/d2ez0LAAAAAXRSTlMAQObYZgAAASlJREFUSMft1ltTgkAYBmA/3kgFBSRJOmhFB6WiMtKgIjsf7KAd/v9viYUZS7yo9oIu4r3YndnZZ7692Zk3l/uL0A/DhcYhEY8j4nJ8jIjLZSxj/5AJwNQnE4HpcMsDhS93ipC+ZXKJysqvmQyVtHANWQU6zQBVA2Fkmq2Zytz8AtFiQak3EmxpeaVkWasxW4vY+gbEZsvexNa2gxrZDnZ29xKs1UYRmhSz/YjFj3Rx0BFcdA89duQmmV/BkTBi/oipiHN8goDoNMmohzOK2DkadMHYJfJsWlf3PE9n067oeoLdeELMbuHc3TPWhCX1bQMP2uOTQbaJ50F9grFErDpURJUx/yXAK5XbZiAPB0Sdt3ejP8ayH5CxjKXE0m1BvFWNtxjy1tC08gHeNiHgfe0loAAAAABJRU5ErkJggg==",
		// 14: interstitial close
		"iVBORw0KGgoAAAANSUhEUgAAADwAAAA8CAMAAAANIilAAAABLFBMVEX////TLy/329v////usbHUNzfnkJD109P89PT99vb33d3roqLYRkbWQED33Nz9+vrjfX3xv7/tqqrXQ0PXQkLlhobeZ2fTMTHnj4/43t788/Pzx8fdYWHgbGz10dH88vL9+Pj55eXWQUHTMDDmi4v9+fnaUVH+/v70z8/44OD88fH+/PzeZWX32trZT0/trKz++vryw8PYSkreZGTolpbZTU3ro6PVOzvdX1/ZTEzidXXsqanieHjcW1v77e366uryxMTkgoLid3fcWlrYR0fqnZ3zycn66+vkg4PliIjXRUXlh4ffaGjVOTnYSUnusLDmjIzbWFj78PDxwcHyxcX+/f3ur6/ywcHnjY321dX89fXrpKTzyMjdYmLwuLj44uLokpL439/tra3aU1PhOJ4kAAAAAXRSTlMAQObYZgAAAUBJREFUSMft11lPwkAQB3Cmf1DAo9aiiActCLaIHJ6geCse4H2Lt37/7+A2TQiaEkL3oTzsPG1m82u2M92k4/N5HdRVcNC/nMi9JuLQPJiIQwsssMC9jSX4u8aBvv5gKDww6AYPDQOQgRE3WAFGVYqMjds4OhGTJ6em2cZMXNMTSpJmU1JaU+accMSA2frOfiAzj+wCqTJMJWfkqYDiogRtyQEvAysteBVYo1KCPbAMPUKkBtYNbFA0jEpnvAlsEVUgU2kb2Nndo33YEe98bIYPbEyH1aNj4IRlClUWp+0KViO1fvbv2OcXbNPEJctcsdV12QknrVZlm62yCnZjFSwP6fbuHnV6AMzHDJ7afCTPDT3zUmu2qhh8fWP9f/8IhWKfLJPKpRtf3z/iSgossMC9hL373+YbE/gGFL7RyIv4BXZ8KnRDuFG6AAAAAElFTkSuQmCC",
		// 15: interstitial sound on
		"iVBORw0KGgoAAAANSUhEUgAAADYAAAA2CAMAAAC7m5rvAAABU1BMVEX///8ufTI+h0L///9bmV9AiEOsy63o8Oj6+/ru9O7T49STvJXJ3crx9vHH3MjR4tHw9fDR4tIyfzb9/f1fnGMwfjRPkVI8hkCkxqbi7eL3+vff6+Cfw6A5hD38/fxro25Ei0hOkVLs8+zI3Mnz9/Nso29Kjk71+fbe6t52qnnj7uTc6d2bwZ1yp3UygDbb6dytzK/p8eovfjNqom36/Pqmx6jx9vI2gjq10bZXl1vV5dalx6dtpG9HjEpfm2JpoWuixaRUlFdln2hNkFFEikd1qXe20riFs4j1+PUzgDd3qnpIjUt7rX44gzx+roD4+vg3gjr7/PtGjEpWllry9/JtpHB5q3s3gztmoGn5+/na6NrG28fo8end6t7j7eOtzK7S49OewqDs8+3h7OLO4M+NuI+QupLI3cnF28Zem2GgxKI7hT72+fbY59mGtIhMj0+BsYRktygsAAAAAXRSTlMAQObYZgAAAT5JREFUSMft1tszgkEYBvCenlI5FOWUkpJDiihCDiHiQ+R8TCjkzP9/ZdM00+dKe5EL33u1M7u/3XnfmZ15dLq/KPyypJAaAjIOkHJyDJByGtPY/2N60lDFjA0ms6WxqVbWzBarrbWtRmZ3sB3o6AS6up09Lncv4GEfvKQP/XT7B5yDwJB/ODCifi3I0OiYHgiPMzgRoS0q2GSFTcX8nJ6xu2iatahZfI6kYx4L5CLiZEKwpQpbLi1WkuRqad+gmuRaap1MblABNsmtb7ZdZmnsiIt2mRGn1CwtutnbZ0rcdoBDik6PBD0usxOcCnZGGpFQM8/5xWWWijd8xdx1ljdRWOm6zVcze4F39wE1eyhGzPnHJzHhWC5TeH4BfLbXt/dqho+iEvr82Zv2AzSmsbqw+qYg2agmGwxlY2i96gs1VS9ciLCOqwAAAABJRU5ErkJggg==",
		// 16: interstitial sound off
		"iVBORw0KGgoAAAANSUhEUgAAADYAAAA2CAMAAAC7m5rvAAAA/1BMVEX///9hYWFtbW3///+Dg4Ph4eGzs7O9vb3V1dXQ0NC8vLzz8/NnZ2dsbGz4+Pijo6Ourq79/f2Pj49ycnJ5eXnk5ORra2u5ubno6Ojl5eWmpqZiYmJ2dnbm5uaYmJi7u7v29vbp6enw8PDBwcGOjo6qqqrq6uq6urqysrJkZGTj4+Pe3t6vr6/n5+ft7e3Hx8fy8vK4uLiNjY2QkJD8/Px3d3f7+/toaGiLi4t0dHT5+fl7e3udnZ36+vpxcXHJycm+vr719fWRkZHOzs5ubm6GhoZwcHDU1NS1tbXx8fGgoKDd3d20tLTPz8/a2tqoqKjc3Nzb29vT09PW1tb39/d2ez0LAAAAAXRSTlMAQObYZgAAASlJREFUSMft1ltTgkAYBmA/3kgFBSRJOmhFB6WiMtKgIjsf7KAd/v9viYUZS7yo9oIu4r3YndnZZ7692Zk3l/uL0A/DhcYhEY8j4nJ8jIjLZSxj/5AJwNQnE4HpcMsDhS93ipC+ZXKJysqvmQyVtHANWQU6zQBVA2Fkmq2Zytz8AtFiQak3EmxpeaVkWasxW4vY+gbEZsvexNa2gxrZDnZ29xKs1UYRmhSz/YjFj3Rx0BFcdA89duQmmV/BkTBi/oipiHN8goDoNMmohzOK2DkadMHYJfJsWlf3PE9n067oeoLdeELMbuHc3TPWhCX1bQMP2uOTQbaJ50F9grFErDpURJUx/yXAK5XbZiAPB0Sdt3ejP8ayH5CxjKXE0m1BvFWNtxjy1tC08gHeNiHgfe0loAAAAABJRU5ErkJggg==",
		// 17: full screen
		"iVBORw0KGgoAAAANSUhEUgAAADYAAAAsCAMAAAAZ1rsSAAAAV1BMVEX///8VZcDp8fn///9pnNbT4vPM3fHs8vqkw+aryOj8/f5ZktIudcY5fcl5ptpYkdKVueJXkNEyeMfx9ftnm9ZclNPA1e7c6PWSt+Hq8fnL3fH1+Px4ptpSEFf5AAAAAXRSTlMAQObYZgAAAIJJREFUSMft1skKgDAMBFDHaN2Xum///51SBcGLmCAK0oFAL4/mUqaO80VwMyJ0hoDEASInY4DIWfZL5pK3zSXzyUTxWaCUCvks2g8xJUiJMs5tuWEFi5mUhmkWO5bUqPispgYtn3XUDyOfZdPsL7eZfTiWPcne7TdpCUsrX/rBeCsrAJUK1HoW+/0AAAAASUVORK5CYII=",
		// 18: leave full screen
		"iVBORw0KGgoAAAANSUhEUgAAADYAAAAsCAMAAAAZ1rsSAAABJlBMVEX///9qG5rx6vX///+fbb52LqLDpNbu5fP7+fzz7ffgz+qyicvZxOX17/jXwuTezOj07vfezelsH5v9/f6NUbJrHZuBP6rz7vezisvaxub6+Px/PKjy7Pa3kc7BodXs4vL59vv8+v3q3/Hr4fHm2e64ks+bZrt1LKH8+/3UvuLw6fXw6PXVv+KQVrTcyufJrNq/ntSjcsCHSK7h0eq/ndOpe8SDQavl1+2vhcluIp1rHJpwJJ7HqtnMsdx5M6ScaLzLsNyRV7SiccCear3byee2kM3t5PPZxeWhb79yJ5+dabz28fmYYrmgbr6NULHQuN/9/P3k1u3WwePv5vT39Pp6NKWaZbqjc8GneMP28vmwhsnYw+Tv5/Ty6/bWwOOMT7G9mtLPtt7TbQkRAAAAAXRSTlMAQObYZgAAAQZJREFUSMft1tlOAjEYBWCOBxVEBByVYVAcFRRXXFlVEHBhdQX37f1fwuLdmJRIEzAxc5LeNPna/6Y5dTj+IvhllJAVAioOUHJqDFByNvvPbIjO7/WDDY+Mutxjnl7ZOL0TPn+gRzapcQqYngGC1ENGIOxxz86J/ci8ubCoy29bYjS2vIIOi6+u0bu+QW4CWwl92+COlO3ukdT2OyyCAzKJFNNABtncIY+kDDjOF8gTwYoo0QTKFFOenmniuHMpu6gAuTjzgjlRZU3MJ1idZqN5yZCUXRnXN7e8a1lZm+b9w2MX9vT84np9e4eVZT/8wc9EF2Y/HJv1gQ2231RLWLXyVT8Yg8oXkWQf5dTgrkwAAAAASUVORK5CYII="
	};
	
	// The decoded icons, by switch case number
	private final Drawable[] icons = new Drawable[19];
	
	/**
	 * Returns the icon of the button type, decoded once and cached.
	 */
	public synchronized Drawable getButtonIcon(final Context context, final ButtonType type)
	{
		// Example: TOOLBAR_FORWARD_BUTTON maps to 4, so slot 4 of icons and entry 4 of
		// PLACEHOLDER_ICONS are used. type must be non-null, because ordinal() is called on it.
		// The icons array has 19 slots, enough for the highest case number, 18.
		int id = buildButtonIds()[type.ordinal()];
		// The cached slot is passed in and the result is written back to the same slot. On the
		// first call for case 4 the slot is null and the string is decoded; on later calls the
		// stored Drawable comes back unchanged. This method holds the instance lock for the whole
		// lookup and store, and decodeFallbackIcon re-enters that same lock.
		icons[id] = decodeFallbackIcon(context, icons[id], PLACEHOLDER_ICONS[id]);
		// Once cached, the same Drawable object goes to every caller asking for this type. A
		// change one caller makes to it, such as its bounds or alpha, is therefore seen by the
		// others.
		return icons[id];
	}
	
}
