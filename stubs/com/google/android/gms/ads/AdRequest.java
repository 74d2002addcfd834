package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdRequest and its Builder. No ad service runs here, so the
 * request carries nothing.
 */
public final class AdRequest {
	public static final int ERROR_CODE_NO_FILL = 3;

	public static final class Builder {

		/**
		 * The device id is ignored here; the real Builder records it on the request.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
