package com.evlazo.square.puzzle;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the app's hook into its ad networks, which cannot be had here. It shows nothing.
 */
public class AdsHandler {

	public static void showSmallAd(Activity activity, LinearLayout layout) {
	}

	public static void showLargeAd(Activity activity, LinearLayout layout) {
	}
}
