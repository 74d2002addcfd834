/*
 * Default banner size in dp, 320 x 50, giving a height-to-width ratio of 50 / 320 = 0.15625.
 */
package com.gartetec.ads;

public class WSAdSize {
	public static final int BANNER_DEFAULT_WIDTH = 320;
	public static final int BANNER_DEFAULT_HEIGHT = 50;
	public static final double BANNER_DEFAULT_SIZE_RATIO = (double) BANNER_DEFAULT_HEIGHT
			/ (double) BANNER_DEFAULT_WIDTH;
}
