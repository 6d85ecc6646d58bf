/*
 * Plays the image matchup game on a 36-cell grid. It waits for the start layout, previews the
 * board, taps cells, and checks the remaining count, the score, the animations, the win popup,
 * reset and the music. A cell's image is identified by the drawable resource its background was
 * made from. The expected targets come from GameHandler.imageIdVector, whose entry i is the image
 * of cell i.
 */
package com.evlazo.square.puzzle;

import static com.evlazo.square.puzzle.AppDriver.handler;
import static com.evlazo.square.puzzle.AppDriver.idle;
import static com.evlazo.square.puzzle.AppDriver.launch;
import static com.evlazo.square.puzzle.AppDriver.open;
import static com.evlazo.square.puzzle.AppDriver.tap;
import static com.evlazo.square.puzzle.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageFinderTest {

	private static ImageMemoryGame openFinder(MainActivity main) throws Exception {
		tap(main, R.id.playButton);
		CategoryScreen category = open(main, CategoryScreen.class).get();
		tap(category, R.id.matchupButton);
		ImageMemoryGame screen = open(category, ImageMemoryGame.class).get();
		// waitFor keeps the looper running until the start layout is shown.
		waitFor(() -> screen.findViewById(R.id.beingLayout).getVisibility() == View.VISIBLE);
		return screen;
	}

	private static int shownImage(View cell) {
		// getCreatedFromResId gives the drawable's resource id, so a cell showing its back gives
		// R.drawable.backside.
		return shadowOf(cell.getBackground()).getCreatedFromResId();
	}

	private static String rest(ImageMemoryGame screen) {
		return ((TextView) screen.findViewById(R.id.remaingCount)).getText().toString();
	}

	private static void preview(ImageMemoryGame screen) throws Exception {
		// The preview is over once cells accept taps and the last cell, index 35, has turned back
		// to the backside image.
		waitFor(() -> screen.IMAGE_CLICKABLE);
		waitFor(() -> shownImage(screen.imageVector.get(35)) == R.drawable.backside);
	}

	@Test
	public void previewThenTapEveryTargetToWin() throws Exception {
		ImageMemoryGame screen = openFinder(launch());
		assertEquals(36, screen.imageVector.size());
		assertEquals(screen.matchID, shownImage(screen.findViewById(R.id.targetImageView)));
		List<View> targets = new ArrayList<View>();
		for (int i = 0; i < 36; i++) {
			if (handler().imageIdVector.get(i) == screen.matchID) {
				targets.add(screen.imageVector.get(i));
			}
		}
		// The rest counter starts at the number of cells that hold the target image.
		assertEquals("Rest- " + targets.size(), rest(screen));
		assertTrue(ImageMemoryGame.mp.isPlaying());
		// A second start of the music releases the first player.
		MediaPlayer music = ImageMemoryGame.mp;
		AppDriver.unlock(screen);
		// The old player ends in END, which means it was released and not merely stopped, while a
		// new one plays.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
		assertTrue(ImageMemoryGame.mp.isPlaying());

		tap(screen, R.id.beingWorkout);
		// The first block is turned to its images, the rest wait.
		ImageView first = screen.imageVector.get(screen.imageTag1[0]);
		// The wait uses the cell's id as its index into imageIdVector, so ids must match positions
		// in the grid.
		waitFor(() -> shownImage(first) == handler().imageIdVector.get(first.getId()));
		targets.get(0).performClick();
		// A tap made during the preview must not count.
		assertEquals("Rest- " + targets.size(), rest(screen));
		preview(screen);

		for (View target : targets) {
			target.performClick();
		}
		assertEquals("Rest- 0", rest(screen));
		// A win adds 100 to the score.
		assertEquals("Score- 100", ((TextView) screen.findViewById(R.id.scoreText)).getText().toString());
		// A found cell turns to show the target image and then stops taking taps.
		waitFor(() -> shownImage(targets.get(0)) == screen.matchID);
		assertFalse(targets.get(0).isClickable());
		idle(500);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.winPopUp).getVisibility());

		tap(screen, R.id.nextButton);
		assertEquals(View.GONE, screen.findViewById(R.id.winPopUp).getVisibility());
		// Next starts a new board, whose cells refuse taps until its preview ends.
		assertFalse(screen.IMAGE_CLICKABLE);
	}

	@Test
	public void wrongCellShakesAndResetRestoresTheCount() throws Exception {
		MainActivity main = launch();
		ImageMemoryGame screen = openFinder(main);
		// A board whose target stands more than once, so that one find leaves the game going.
		while (rest(screen).equals("Rest- 1")) {
			screen = openFinder(main);
		}
		String start = rest(screen);
		tap(screen, R.id.beingWorkout);
		preview(screen);
		View wrong = null, right = null;
		// The loop keeps the last target cell and the last non-target cell it sees.
		for (int i = 0; i < 36; i++) {
			if (handler().imageIdVector.get(i) == screen.matchID) {
				right = screen.imageVector.get(i);
			} else {
				wrong = screen.imageVector.get(i);
			}
		}
		wrong.performClick();
		// A wrong tap starts a TranslateAnimation on that cell and leaves the count unchanged.
		assertTrue(wrong.getAnimation() instanceof TranslateAnimation);
		assertEquals(start, rest(screen));
		right.performClick();
		// substring(6) drops the six-character "Rest- " prefix, so "Rest- 3" must read "Rest- 2"
		// after one find.
		assertEquals("Rest- " + (Integer.parseInt(start.substring(6)) - 1), rest(screen));
		// Copied into effectively final locals so that the lambda can capture them.
		View found = right;
		int target = screen.matchID;
		waitFor(() -> shownImage(found) == target);

		// Reset restores the count, turns the found cell back and makes it tappable again, and
		// blocks taps until a new preview ends; after that the same cell counts again.
		tap(screen, R.id.resetButton);
		assertEquals(start, rest(screen));
		assertEquals(R.drawable.backside, shownImage(right));
		assertTrue(right.isClickable());
		assertFalse(screen.IMAGE_CLICKABLE);
		preview(screen);
		right.performClick();
		assertEquals("Rest- " + (Integer.parseInt(start.substring(6)) - 1), rest(screen));
	}

	@Test
	public void musicFollowsTheSoundSwitch() throws Exception {
		MainActivity main = launch();
		tap(main, R.id.soundButton);
		// mp is static and may still hold a player from an earlier test, so it is cleared first;
		// it must stay null while the sound is off.
		ImageMemoryGame.mp = null;
		openFinder(main);
		assertNull(ImageMemoryGame.mp);
	}
}
