package com.evlazo.square.puzzle;

import android.app.Activity;

/**
 * Stand-in for the app's hook into the LeadBolt ad network, which cannot be had here. It shows
 * nothing.
 */
public class AdLeadBoltClass {

	public static void leadBoltAds(Activity activity) {
	}
}
