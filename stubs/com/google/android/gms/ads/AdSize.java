package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's AdSize (an ad service, not rebuilt here).
 */
public class AdSize {
	/**
	 * This instance carries no width or height, unlike AdMob's AdSize constants.
	 */
	public static final AdSize SMART_BANNER = new AdSize();
}
