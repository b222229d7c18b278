/*
 * Reports whether the device has a connected active network and opens a link in any app that can
 * view it. Both are static helpers that take the caller's Context.
 */
package com.evmetix.fbvideo.profilemaker;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

/**
 * Network check and store links for the home screen.
 */
public class RatingClass {

	/** True when the active network is connected. */
	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network the info is null, which counts as offline.
		return info != null && info.isConnected();
	}

	/** Opens the link, such as a store page, in whatever app views it. */
	public static void GoToApp(Context context, String link) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
	}
}
