/*
 * Checks the main menu: click sounds that follow the sound switch, the exit panel toggled by Back,
 * the review and more-games links chosen by the StoreType flags, and the help screen. The store
 * links are read from the ACTION_VIEW intents the taps start. The sounds are read from the
 * Robolectric shadow of the shared SoundManager's pool.
 */
package com.evlazo.square.puzzle;

import static com.evlazo.square.puzzle.AppDriver.back;
import static com.evlazo.square.puzzle.AppDriver.handler;
import static com.evlazo.square.puzzle.AppDriver.launch;
import static com.evlazo.square.puzzle.AppDriver.open;
import static com.evlazo.square.puzzle.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	private static ShadowSoundPool sounds() {
		// soundPool has package access, so the test reads it straight from the shared
		// SoundManager.
		return shadowOf(RefrenceWraper.refrenceWraper.getSoundManager().soundPool);
	}

	private static String opened(MainActivity main, int button) {
		tap(main, button);
		// Each call takes exactly one started intent; the link is that intent's data string.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	@Test
	public void buttonsClickWhileSoundIsOnAndTheIconSwitchesIt() {
		MainActivity main = launch();
		ImageView icon = main.findViewById(R.id.soundButton);
		tap(main, R.id.helpButton);
		// wasResourcePlayed matches by raw resource id, whatever index the app registered the
		// sound under.
		assertTrue(sounds().wasResourcePlayed(R.raw.click_on));

		tap(main, R.id.soundButton);
		assertFalse(handler().sound);
		assertEquals(R.drawable.sound_off, shadowOf(icon.getBackground()).getCreatedFromResId());
		// The play record is cleared so that the check below sees only taps made while the sound
		// is off.
		sounds().clearPlayed();
		tap(main, R.id.playButton);
		CategoryScreen category = open(main, CategoryScreen.class).get();
		tap(category, R.id.colorButton);
		// A tap on another screen is silent too, because the switch lives in the shared handler.
		assertFalse(sounds().wasResourcePlayed(R.raw.click_on));

		tap(main, R.id.soundButton);
		assertTrue(handler().sound);
		assertEquals(R.drawable.sound_on, shadowOf(icon.getBackground()).getCreatedFromResId());
	}

	@Test
	public void backTogglesTheExitPanelAndHomeCloses() {
		MainActivity main = launch();
		View panel = main.findViewById(R.id.exitLayout);
		// The exit panel starts hidden, and each Back press toggles it.
		assertEquals(View.GONE, panel.getVisibility());
		back(main);
		assertEquals(View.VISIBLE, panel.getVisibility());
		back(main);
		assertEquals(View.GONE, panel.getVisibility());
		back(main);
		// Continue hides the panel just as a second Back would.
		tap(main, R.id.continueButton);
		assertEquals(View.GONE, panel.getVisibility());
		back(main);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertFalse(main.isFinishing());
		// Home on the panel finishes the menu activity.
		tap(main, R.id.homeButton);
		assertTrue(main.isFinishing());
	}

	@Test
	public void reviewAndMoreGamesOpenTheStoreOfTheFlags() {
		MainActivity main = launch();
		assertEquals("market://details?id=com.evlazo.square.puzzle", opened(main, R.id.reviewButton));
		assertEquals("https://play.google.com/store/apps/developer?id=Example%20Studio&hl=en", opened(main, R.id.moregamesButton));

		// The flags are changed between taps, and each tap reads them again.
		StoreType.GOOGLE = false;
		StoreType.AMAZON = true;
		assertEquals("http://www.amazon.com/gp/mas/dl/android?p=com.evlazo.square.puzzle", opened(main, R.id.reviewButton));
		assertEquals("http://tinyurl.com/m4sbvke", opened(main, R.id.moregamesButton));

		// SAMSUNG wins over AMAZON in both.
		StoreType.SAMSUNG = true;
		assertEquals("samsungapps://ProductDetail/com.evlazo.square.puzzle", opened(main, R.id.reviewButton));
		assertEquals("samsungapps://ProductDetail/com.evlazo.square.puzzle", opened(main, R.id.moregamesButton));

		// More games tests GOOGLE and OTHERS first; the review link tests SAMSUNG first.
		StoreType.OTHERS = true;
		assertEquals("samsungapps://ProductDetail/com.evlazo.square.puzzle", opened(main, R.id.reviewButton));
		assertEquals("https://play.google.com/store/apps/developer?id=Example%20Studio&hl=en", opened(main, R.id.moregamesButton));
		StoreType.SAMSUNG = false;
		StoreType.AMAZON = false;
		assertEquals("market://details?id=com.evlazo.square.puzzle", opened(main, R.id.reviewButton));

		// With no app for the link, the taps open nothing and the menu stays.
		shadowOf(main.getApplication()).checkActivities(true);
		tap(main, R.id.reviewButton);
		tap(main, R.id.moregamesButton);
		assertNull(shadowOf(main).getNextStartedActivity());
		assertFalse(main.isFinishing());
	}

	@Test
	public void helpTellsHowEachGameIsPlayed() {
		MainActivity main = launch();
		tap(main, R.id.helpButton);
		HelpScreen help = open(main, HelpScreen.class).get();
		// Expects the help layout's root to be a container whose first child is the text.
		ViewGroup scroll = (ViewGroup) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
		String text = ((TextView) scroll.getChildAt(0)).getText().toString();
		// All three game names must appear in that one text view.
		assertTrue(text.contains("SQUARE PUZZLE") && text.contains("COLOUR MEMORY") && text.contains("IMAGE MATCHUP"));
		assertTrue(scroll.getChildAt(0).isShown());
		back(help);
		assertTrue(help.isFinishing());
	}
}
