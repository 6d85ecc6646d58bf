/*
 * Converts a dp length to whole pixels for the screen of the given context.
 */
package com.evlazo.square.puzzle;

import android.content.Context;

public class PxToDp {

	/**
	 * Returns the given dp value in pixels for this screen, e.g. 5 gives 15 at density 3.0.
	 */
	public static int pxToDpConverter(Context context, int dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
		// 0.5 = 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
