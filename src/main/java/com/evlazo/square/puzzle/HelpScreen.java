/*
 * Shows the help layout and nothing more; Back closes it through the default Activity handling.
 */
package com.evlazo.square.puzzle;

import android.app.Activity;
import android.os.Bundle;

/**
 * Tells how each of the three games is played.
 */
public class HelpScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_screen);
	}
}
