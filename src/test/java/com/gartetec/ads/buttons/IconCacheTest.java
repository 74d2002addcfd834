package com.gartetec.ads.buttons;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IconCacheTest {
	@Test
	public void everyButtonTypeHasItsOwnCachedBlankIcon() {
		Context context = RuntimeEnvironment.getApplication();
		Set<Drawable> icons = new HashSet<>();
		for (ButtonType type : ButtonType.values()) {
			Drawable icon = IconCache.getInstance().getButtonIcon(context, type);
			assertEquals(1, ((BitmapDrawable) icon).getBitmap().getWidth());
			assertEquals(1, ((BitmapDrawable) icon).getBitmap().getHeight());
			assertSame(icon, IconCache.getInstance().getButtonIcon(context, type));
			icons.add(icon);
		}
		assertEquals(ButtonType.values().length, icons.size());
	}
}
