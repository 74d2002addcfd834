package com.gartetec.ads.buttons;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode gives bitmaps real pixels, so getPixel reads what the icon actually drew.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconCacheTest {
	// The colour inside the icon's shape, by its left edge
	private static int fill(ButtonType type) {
		Bitmap icon = ((BitmapDrawable) IconCache.getInstance().getButtonIcon(RuntimeEnvironment.getApplication(), type)).getBitmap();
		return icon.getPixel(4, icon.getHeight() / 2);
	}

	@Test
	public void everyButtonTypeHasItsOwnCachedIconThatShows() {
		Context context = RuntimeEnvironment.getApplication();
		Set<Drawable> icons = new HashSet<>();
		for (ButtonType type : ButtonType.values()) {
			Drawable icon = IconCache.getInstance().getButtonIcon(context, type);
			// Alpha 255 means the sampled pixel is opaque, so the icon draws its shape there
			// rather than leaving it blank.
			assertEquals(type.name(), 255, Color.alpha(fill(type)));
			// A second call must return the same cached drawable, not a new one.
			assertSame(icon, IconCache.getInstance().getButtonIcon(context, type));
			icons.add(icon);
		}
		// The set counts distinct drawables, so this holds only if no two button types share an
		// icon.
		assertEquals(ButtonType.values().length, icons.size());
		// a button's states look different
		assertNotEquals(fill(ButtonType.TOOLBAR_BACK_BUTTON), fill(ButtonType.TOOLBAR_BACK_BUTTON_DISABLE));
		assertNotEquals(fill(ButtonType.INTERSTITIAL_SOUND_BUTTON), fill(ButtonType.INTERSTITIAL_SOUND_DISABLE_BUTTON));
	}
}
