/*
 * Plain static fields, not constants, so they can be changed while the app runs, as the tests do
 * between taps.
 */
package com.evlazo.square.puzzle;

/**
 * The store this build is published in. ReviewHandler picks its links from these flags and
 * MainActivity its interstitial unit from admob_id_large.
 */
public class StoreType {

	/**
	 * Several flags may be true at once, and each reader then decides by the order in which it
	 * checks them.
	 */
	public static boolean GOOGLE = true;
	public static boolean AMAZON = false;
	public static boolean SAMSUNG = false;
	public static boolean OTHERS = false;

	// AdMob's documented test interstitial unit.
	public static String admob_id_large = "ca-app-pub-3940256099942544/1033173712";
}
