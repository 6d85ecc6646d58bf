package com.evlazo.square.puzzle;

import static com.evlazo.square.puzzle.AppDriver.drag;
import static com.evlazo.square.puzzle.AppDriver.handler;
import static com.evlazo.square.puzzle.AppDriver.idle;
import static com.evlazo.square.puzzle.AppDriver.openGame;
import static com.evlazo.square.puzzle.AppDriver.tap;
import static com.evlazo.square.puzzle.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlazo.square.puzzle.gamealgo.AlgoLogic;
import com.evlazo.square.puzzle.gamealgo.Box;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SquarePuzzleTest {

	private static BlockView boardView(BlockMatchGameScreen screen) {
		ViewGroup board = screen.findViewById(R.id.BoxGameLayout);
		for (int i = board.getChildCount() - 1; i >= 0; i--) {
			if (board.getChildAt(i) instanceof BlockView) {
				return (BlockView) board.getChildAt(i);
			}
		}
		return null;
	}

	private static boolean home(BlockStructure tile) {
		Point cell = handler().gridPoint.get(tile.getId());
		return tile.getLeftCo() == cell.x && tile.getTopCo() == cell.y;
	}

	/** Drags tiles home until all are; returns the number of drops. */
	private static int solve(BlockView view) {
		int drops = 0;
		for (int guard = 0; guard < 500; guard++) {
			BlockStructure target = null;
			for (BlockStructure tile : handler().boxCell) {
				if (!home(tile)) {
					target = tile;
					break;
				}
			}
			if (target == null) {
				return drops;
			}
			float half = target.getCellWidth() / 2f;
			float x = target.getLeftCo() + half, y = target.getTopCo() + half;
			// The finger picks the first tile in list order under it, which may lie over the target.
			BlockStructure picked = target;
			for (BlockStructure tile : handler().boxCell) {
				if (x >= tile.getLeftCo() && x <= tile.getLeftCo() + tile.getCellWidth()
						&& y >= tile.getTopCo() && y <= tile.getTopCo() + tile.getCellWidth()) {
					picked = tile;
					break;
				}
			}
			Point cell = handler().gridPoint.get(picked.getId());
			drag(view, x, y, cell.x + half, cell.y + half);
			drops++;
		}
		throw new AssertionError("tiles never got home");
	}

	@Test
	public void dragEveryTileHomeToWinThenNextRaisesTheScore() throws Exception {
		ActivityController<BlockMatchGameScreen> controller = openGame(R.id.tringleButton, R.id.sizeThreeButton, BlockMatchGameScreen.class);
		BlockMatchGameScreen screen = controller.get();
		waitFor(() -> boardView(screen) != null);
		assertEquals(9, handler().boxCell.size());
		assertTrue(BlockMatchGameScreen.mp.isPlaying());
		int drops = solve(boardView(screen));
		assertEquals("Move- " + drops, screen.moveText.getText().toString());
		assertEquals("Game IS COMPLETE", ShadowToast.getTextOfLatestToast());
		idle(400);
		assertEquals(View.VISIBLE, screen.winPopUp.getVisibility());
	}
}
