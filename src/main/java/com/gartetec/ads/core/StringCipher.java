package com.gartetec.ads.core;

/**
 * Stand-in for the SDK's string cipher. The SDK hides its server addresses and the banner path
 * patterns as encoded constants; at the wish of the person this app is built for, they stay
 * hidden: decode() is no decoder, it returns one fixed placeholder for every constant. So the
 * SDK's requests go to no server (a post to the placeholder fails), and the path patterns match
 * no path.
 */
public final class StringCipher {

	/** What every hidden string reads as. */
	private static final String PLACEHOLDER = "hidden-string";

	/**
	 * Resets the cipher.
	 * @return whether the SDK runs in debug mode: it does not
	 */
	public static boolean resetSeed() {
		// Always false.
		return false;
	}

	/**
	 * @return the placeholder, whatever the encoded string
	 */
	public static String decode(String encoded) {
		// The argument is never read.
		return PLACEHOLDER;
	}
}
