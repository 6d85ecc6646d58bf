/*
 * Plays the colour memory game through the UI. It opens a board from the menu, checks that the
 * tiles start on their cells with distinct colours, drags them home with AppDriver.solve, and then
 * checks the move count, the win toast, the popup, the score and the music. A second test checks
 * that a drag before the scatter moves nothing and that the hint panel toggles.
 */
package com.evlazo.square.puzzle;

import static com.evlazo.square.puzzle.AppDriver.handler;
import static com.evlazo.square.puzzle.AppDriver.idle;
import static com.evlazo.square.puzzle.AppDriver.openGame;
import static com.evlazo.square.puzzle.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class ColorGameTest {

	private static ColorGameView boardView(ColorGameScreen screen) {
		ViewGroup board = screen.findViewById(R.id.colorGameLayout);
		// Assumes the game view is the last child of the layout.
		return (ColorGameView) board.getChildAt(board.getChildCount() - 1);
	}

	private static boolean home(ColorGameBlock tile) {
		// A tile's id indexes gridPoint, whose point is the top-left corner of that tile's home
		// cell.
		Point cell = handler().gridPoint.get(tile.getId());
		return tile.getLeftCo() == cell.x && tile.getTopCo() == cell.y;
	}

	private static int solve(View view) {
		return AppDriver.solve(view, handler().colorBlock, tile -> new float[] {tile.getLeftCo(), tile.getTopCo(), tile.getId()});
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void scatteredColoursDraggedHomeWinAndNextRaisesTheScore() {
		ActivityController<ColorGameScreen> controller = openGame(R.id.colorButton, R.id.sizeThreeButton, ColorGameScreen.class);
		ColorGameScreen screen = controller.get();
		// Only 10 ms pass, so the checks below see the tiles before they leave their cells.
		idle(10);
		assertEquals(9, handler().colorBlock.size());
		HashSet<Integer> colours = new HashSet<Integer>();
		for (ColorGameBlock tile : handler().colorBlock) {
			assertTrue(home(tile));
			// The top-left pixel stands for each tile's colour; nine distinct values mean no
			// colour repeats on the 3 by 3 board.
			colours.add(tile.getBitmap().getPixel(0, 0));
		}
		assertEquals(9, colours.size());
		assertTrue(ColorGameScreen.mp.isPlaying());

		// Two seconds of looper time let the scatter finish before any dragging starts.
		idle(2000);
		int drops = solve(boardView(screen));
		assertTrue(drops > 0);
		// Each drop counts as one move, so the counter must equal the number of drops solve made.
		assertEquals("Move- " + drops, screen.moveText.getText().toString());
		assertEquals("Game IS COMPLETE", ShadowToast.getTextOfLatestToast());
		// The win popup shows only after a delay, hence the 400 ms idle.
		idle(400);
		assertEquals(View.VISIBLE, screen.winPopUp.getVisibility());
		// The won board and its hint still draw.
		tap(screen, R.id.showPoPup);
		AppDriver.draw(screen);
		tap(screen, R.id.showPoPup);

		tap(screen, R.id.nextButton);
		assertEquals(View.GONE, screen.winPopUp.getVisibility());
		// Next adds 100 to the score and sets the move counter back to 0.
		assertEquals("Score- 100", screen.scoreText.getText().toString());
		assertEquals("Move- 0", screen.moveText.getText().toString());
		controller.pause();
		// Pausing the screen leaves the static music player null.
		assertNull(ColorGameScreen.mp);
	}

	@Test
	public void nothingMovesBeforeTheScatterAndHintToggles() {
		ColorGameScreen screen = openGame(R.id.colorButton, R.id.sizeTwoButton, ColorGameScreen.class).get();
		idle(10);
		ColorGameBlock first = handler().colorBlock.get(0);
		// A drag of 195 px each way before the scatter must leave the tile on its cell and the
		// counter at 0.
		AppDriver.press(boardView(screen), first.getLeftCo() + 5, first.getTopCo() + 5);
		AppDriver.release(boardView(screen), first.getLeftCo() + 5, first.getTopCo() + 5, first.getLeftCo() + 200, first.getTopCo() + 200);
		assertTrue(home(first));
		assertEquals("Move- 0", screen.moveText.getText().toString());

		LinearLayout popUp = screen.findViewById(R.id.popUpLayoutForColor);
		tap(screen, R.id.showPoPup);
		assertEquals(View.VISIBLE, popUp.getVisibility());
		assertEquals(2, popUp.getChildCount());
		tap(screen, R.id.showPoPup);
		assertEquals(View.GONE, popUp.getVisibility());
	}
}
