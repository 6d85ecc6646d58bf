/*
 * Plays the square puzzle, checks its hint panel, and runs AlgoLogic on many boards. The board
 * view appears only after the screen opens, so the tests wait for it. Tiles are the
 * GameHandler.boxCell entries, dragged home with AppDriver.solve, and the score is checked to
 * carry over to a later screen.
 */
package com.evlazo.square.puzzle;

import static com.evlazo.square.puzzle.AppDriver.handler;
import static com.evlazo.square.puzzle.AppDriver.idle;
import static com.evlazo.square.puzzle.AppDriver.openGame;
import static com.evlazo.square.puzzle.AppDriver.tap;
import static com.evlazo.square.puzzle.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evlazo.square.puzzle.gamealgo.AlgoLogic;
import com.evlazo.square.puzzle.gamealgo.Box;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SquarePuzzleTest {

	private static BlockView boardView(BlockMatchGameScreen screen) {
		ViewGroup board = screen.findViewById(R.id.BoxGameLayout);
		// Searches from the last child down, so the most recently added BlockView wins over any
		// earlier one.
		for (int i = board.getChildCount() - 1; i >= 0; i--) {
			if (board.getChildAt(i) instanceof BlockView) {
				return (BlockView) board.getChildAt(i);
			}
		}
		// null means the board is not built yet; callers poll with waitFor until it appears.
		return null;
	}

	private static int solve(View view) {
		return AppDriver.solve(view, handler().boxCell, tile -> new float[] {tile.getLeftCo(), tile.getTopCo(), tile.getId()});
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void dragEveryTileHomeToWinThenNextRaisesTheScore() throws Exception {
		ActivityController<BlockMatchGameScreen> controller = openGame(R.id.tringleButton, R.id.sizeThreeButton, BlockMatchGameScreen.class);
		BlockMatchGameScreen screen = controller.get();
		// The board is set in a task's onPostExecute, so the looper must run before any tiles
		// exist.
		waitFor(() -> boardView(screen) != null);
		assertEquals(9, handler().boxCell.size());
		assertTrue(BlockMatchGameScreen.mp.isPlaying());
		// A second start of the music releases the first player.
		MediaPlayer first = BlockMatchGameScreen.mp;
		AppDriver.unlock(screen);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertTrue(BlockMatchGameScreen.mp.isPlaying());
		int drops = solve(boardView(screen));
		assertEquals("Move- " + drops, screen.moveText.getText().toString());
		assertEquals("Game IS COMPLETE", ShadowToast.getTextOfLatestToast());
		idle(400);
		assertEquals(View.VISIBLE, screen.winPopUp.getVisibility());
		// The won board and its hint still draw.
		tap(screen, R.id.hintPopUpButton);
		AppDriver.draw(screen);
		tap(screen, R.id.hintPopUpButton);

		// The first tile object is kept so the test can tell when Next has brought in new tile
		// objects.
		BlockStructure won = handler().boxCell.get(0);
		tap(screen, R.id.nextButton);
		assertEquals(View.GONE, screen.winPopUp.getVisibility());
		assertEquals("Score- 100", screen.scoreText.getText().toString());
		// The new board brings new tiles.
		waitFor(() -> !handler().boxCell.contains(won));
		assertEquals(9, handler().boxCell.size());

		controller.pause();
		assertNull(BlockMatchGameScreen.mp);
		// The score is kept: a screen opened later shows it.
		BlockMatchGameScreen again = openGame(R.id.tringleButton, R.id.sizeTwoButton, BlockMatchGameScreen.class).get();
		assertEquals("Score- 100", again.scoreText.getText().toString());
	}

	@Test
	public void hintShowsTheSolvedBoardAndHidesItAgain() throws Exception {
		BlockMatchGameScreen screen = openGame(R.id.tringleButton, R.id.sizeTwoButton, BlockMatchGameScreen.class).get();
		waitFor(() -> boardView(screen) != null);
		LinearLayout popUp = screen.findViewById(R.id.popUpLayoutForBox);
		tap(screen, R.id.hintPopUpButton);
		assertEquals(View.VISIBLE, popUp.getVisibility());
		assertEquals(2, popUp.getChildCount());
		assertEquals(2, ((ViewGroup) popUp.getChildAt(1)).getChildCount());
		tap(screen, R.id.hintPopUpButton);
		assertEquals(View.GONE, popUp.getVisibility());
	}

	/** Touching edges match on every board of every size; a retry must not throw. */
	@Test
	public void algoLogicMatchesEveryTouchingEdge() {
		// launch runs for its side effect of setting up the static wrapper, which is then read as
		// a static field through the instance.
		AlgoLogic algoLogic = AppDriver.launch().refrenceWraper.getAlgoLogic();
		for (int size = 2; size <= 6; size++) {
			// 400 boards for each size from 2 to 6 make 2,000 runs in all.
			for (int board = 0; board < 400; board++) {
				algoLogic.runGameAlgo(size, size);
				// runGameAlgo leaves its result in handler().boxArray, indexed by row and then
				// column.
				Box[][] boxes = handler().boxArray;
				for (int i = 0; i < size; i++) {
					for (int j = 0; j < size; j++) {
						assertNotNull(boxes[i][j]);
						if (j > 0) {
							// The left neighbour's right edge must equal this box's left edge.
							assertEquals(boxes[i][j - 1].getRightColor(), boxes[i][j].getLeftColor());
						}
						if (i > 0) {
							// The upper neighbour's bottom edge must equal this box's top edge.
							assertEquals(boxes[i - 1][j].getBottomColor(), boxes[i][j].getTopColor());
						}
					}
				}
			}
		}
	}
}
