package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's AdRequest (an ad service, not rebuilt here): a request that asks for nothing.
 */
public class AdRequest {
	public static class Builder {
		/**
		 * The device id is ignored here; AdMob's builder marks that device for test ads.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
