package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's AdListener (an ad service, not rebuilt here): the ad stand-ins never call it,
 * as no ad ever loads.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
