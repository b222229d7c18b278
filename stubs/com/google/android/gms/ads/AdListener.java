// Stand-in for Google Mobile Ads' ad listener, which can't be had here: the stand-in ads never
// call it.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
