/*
 * Checks the menu path that picks a game. It covers which taps lead to which screen, which
 * GameHandler flags and board sizes they set, and that Back from the size screen clears the mode
 * flag and closes that screen.
 */
package com.evlazo.square.puzzle;

import static com.evlazo.square.puzzle.AppDriver.back;
import static com.evlazo.square.puzzle.AppDriver.handler;
import static com.evlazo.square.puzzle.AppDriver.launch;
import static com.evlazo.square.puzzle.AppDriver.open;
import static com.evlazo.square.puzzle.AppDriver.openGame;
import static com.evlazo.square.puzzle.AppDriver.started;
import static com.evlazo.square.puzzle.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameChoiceTest {

	@Test
	public void playThenSquarePuzzleThenASizeOpensThatBoard() {
		openGame(R.id.tringleButton, R.id.sizefourButton, BlockMatchGameScreen.class);
		assertTrue(handler().TRINGLE_GAME);
		// The size screen writes the chosen size into both row and col of the shared handler.
		assertEquals(4, handler().row);
		assertEquals(4, handler().col);
	}

	@Test
	public void eachEntryOfAModeLeadsOnAndBackClearsTheFlags() {
		MainActivity main = launch();
		tap(main, R.id.playButton);
		CategoryScreen category = open(main, CategoryScreen.class).get();
		// A mode's image, text and button all act as the same entry; started fails if any of them
		// opens a different screen.
		for (int id : new int[] {R.id.matchupImage, R.id.matchupText, R.id.matchupButton}) {
			tap(category, id);
			started(category, ImageMemoryGame.class);
		}
		// The image-matchup entries set neither board flag.
		assertFalse(handler().TRINGLE_GAME || handler().COLOR_GAME);
		for (int id : new int[] {R.id.triangleImage, R.id.tringleText}) {
			tap(category, id);
			started(category, GridScreen.class);
		}
		assertTrue(handler().TRINGLE_GAME);
		// Only this button's intent is opened, because started has already taken the intents of
		// the earlier taps off the queue.
		tap(category, R.id.tringleButton);
		GridScreen grid = open(category, GridScreen.class).get();
		back(grid);
		assertFalse(handler().TRINGLE_GAME);
		assertTrue(grid.isFinishing());

		for (int id : new int[] {R.id.colorImage, R.id.colorText}) {
			tap(category, id);
			started(category, GridScreen.class);
		}
		assertTrue(handler().COLOR_GAME);
		tap(category, R.id.colorButton);
		grid = open(category, GridScreen.class).get();
		// The size buttons map in order to sizes 2 through 6, checked as i + 2; for example,
		// sizefourButton at i = 2 gives a 4 by 4 board.
		int[] sizes = {R.id.sizeTwoButton, R.id.sizeThreeButton, R.id.sizefourButton, R.id.sizeFiveButton, R.id.sizeSixButton};
		for (int i = 0; i < sizes.length; i++) {
			tap(grid, sizes[i]);
			started(grid, ColorGameScreen.class);
			assertEquals(i + 2, handler().row);
			assertEquals(i + 2, handler().col);
		}
		// Back from the size screen turns the mode flag off again, so a later pick starts with no
		// mode set.
		back(grid);
		assertFalse(handler().COLOR_GAME);
		assertTrue(grid.isFinishing());
	}
}
