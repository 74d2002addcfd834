package com.gartetec.ads.device;

/**
 * The size of the device screen in pixels.
 */
public final class ScreenInfo {

	/** The width used when the screen cannot be read. */
	private static final int DEFAULT_WIDTH = 320;

	/** The height used when the screen cannot be read. */
	private static final int DEFAULT_HEIGHT = 480;

	private final int width;
	private final int height;

	public ScreenInfo() {
		this(DEFAULT_WIDTH, DEFAULT_HEIGHT);
	}

	public ScreenInfo(final int width, final int height) {
		this.width = width;
		this.height = height;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	/**
	 * A square screen counts as portrait, never as landscape.
	 */
	public final boolean isPortrait() {
		return height >= width;
	}

	public final boolean isLandscape() {
		return width > height;
	}

	/**
	 * @return the longer side
	 */
	public final int getPrimarySize() {
		// E.g. 720x1280 gives 1280 here and 720 from getSecondarySize, in either orientation.
		return Math.max(width, height);
	}

	/**
	 * @return the shorter side
	 */
	public final int getSecondarySize() {
		return Math.min(width, height);
	}
}
