/*
 * Draws the shared tile list from GameHandler and lets the player drag tiles with one finger. A
 * touch-down picks the topmost tile under the finger and moves it to the end of boxCell so it is
 * drawn last. Moves drag it with the grab offset kept. Lifting the finger counts a move, snaps the
 * tile to the grid cell under the finger, swaps it with any tile already there, and checks for a
 * solved board. The hosting context must be a BlockMatchGameScreen, since the constructor, move
 * label and win popup all cast to it.
 */
package com.evlazo.square.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

public class BlockView extends View {
	private BlockStructure blockStructure = null;
	private RefrenceWraper refrenceWraper;
	/**
	 * Finger position at touch-down; minus dx and dy it gives the dragged tile's starting corner,
	 * where checkBlockPoints sends a displaced tile.
	 */
	private float priviousX, priviousY;
	private boolean move = false;
	/**
	 * Index in boxCell of the tile being dragged, or -1; after a hit it is always the last index.
	 */
	private int currentPoint = -1;
	/**
	 * Offset from the dragged tile's top-left corner to the finger at touch-down.
	 */
	private float dx = 0, dy = 0;
	private int canvasWidth, canvasheight;
	int MOVE_COUNT = 0;
	Context context;
	/**
	 * Distance from the finger to the tile's right and bottom edges, used to keep the whole tile
	 * inside the canvas.
	 */
	private float dx1, dy1;

	public BlockView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refrenceWraper = RefrenceWraper
				.getRefrenceWraper((BlockMatchGameScreen) context);

		this.context = context;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Cached for the drag bounds in onTouchEvent.
		canvasWidth = canvas.getWidth();
		canvasheight = canvas.getHeight();

		for (int i = 0; i < refrenceWraper.getGameHandler().boxCell
				.size(); i++) {
			canvas.drawBitmap(refrenceWraper
							.getGameHandler().boxCell.get(i).getmBitmap(),
					refrenceWraper.getGameHandler().boxCell
							.get(i).getLeftCo(),
					refrenceWraper.getGameHandler().boxCell
							.get(i).getTopCo(), null);
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:

				if (currentPoint != -1) {
					// The move is applied only if the whole tile stays inside the canvas;
					// otherwise the tile just stops. E.g. a 254-pixel tile grabbed at dx 100 on a
					// 1019-wide canvas follows the finger only while x is between 100 and 865.
					if ((event.getX() - dx) > 0
							&& (event.getX() + dx1) < canvasWidth
							&& (event.getY()- dy) > 0
							&& (event.getY() + dy1) < canvasheight) {
						refrenceWraper.getGameHandler().boxCell.get(
								currentPoint).setLeftCo(event.getX() - dx);
						refrenceWraper.getGameHandler().boxCell.get(
								currentPoint).setTopCo(event.getY() - dy);
						invalidate();
					}

				}
				return true;
			case MotionEvent.ACTION_UP:

				if (currentPoint != -1) {

					MOVE_COUNT++;
					((BlockMatchGameScreen) context).moveText
							.setText("Move- " + MOVE_COUNT);
					checkBlockPoints(event);
					invalidate();
					checkResult();
				}
				move = false;
				return true;

			case MotionEvent.ACTION_DOWN:
				priviousX = event.getX();
				priviousY = event.getY();

				// The last tile in list order that contains the touch wins, which among
				// overlapping tiles is the one drawn on top.
				for (int i = refrenceWraper.getGameHandler().boxCell
						.size() - 1; i >= 0; i--) {

					blockStructure = refrenceWraper.getGameHandler().boxCell
							.get(i);

					if (event.getX() >= blockStructure.getLeftCo()
							&& event.getX() <= blockStructure.getLeftCo()
							+ blockStructure.getCellWidth()
							&& event.getY() >= blockStructure.getTopCo()
							&& event.getY() <= blockStructure.getTopCo()
							+ blockStructure.getCellWidth()) {

						// bring the touched block to the top of the draw order
						refrenceWraper.getGameHandler().boxCell.remove(i);

						refrenceWraper.getGameHandler().boxCell
								.add(blockStructure);

						currentPoint = refrenceWraper.getGameHandler().boxCell
								.size() - 1;

						dx = event.getX()
								- refrenceWraper.getGameHandler().boxCell.get(
										currentPoint).getLeftCo();
						dy = event.getY()
								- refrenceWraper.getGameHandler().boxCell.get(
										currentPoint).getTopCo();

						dx1 = refrenceWraper.getGameHandler().cellWidth - dx;
						dy1 = refrenceWraper.getGameHandler().cellWidth - dy;

						break;

					} else {
						// Each miss resets the selection, so a touch on empty space leaves
						// currentPoint at -1; the break above keeps a hit from being undone.
						blockStructure = null;
						currentPoint = -1;
					}

				}

				if (currentPoint != -1) {

					Log.e("id", blockStructure.getId() + "");
				}

				return true;
		}
		return true;
	}

	/***
	 * 
	 * <pre>
	 * for checking is result is obtain or not
	 * </pre>
	 * 
	 */

	private void checkResult() {
		// Counts tiles whose corner equals the grid point indexed by their id. The exact float
		// comparison works because snapping copies grid coordinates unchanged. A 4 by 4 board is
		// solved at 16 matches, and boxCell must be as long as gridPoint.
		int resultCounter = 0;
		for (int i = 0; i < refrenceWraper.getGameHandler().gridPoint
				.size(); i++) {
			int id = refrenceWraper.getGameHandler().boxCell.get(i)
					.getId();

			float x = refrenceWraper.getGameHandler().gridPoint
					.get(id).x;
			float y = refrenceWraper.getGameHandler().gridPoint
					.get(id).y;

			if (x == refrenceWraper.getGameHandler().boxCell
					.get(i).getLeftCo()
					&& y == refrenceWraper.getGameHandler().boxCell
					.get(i).getTopCo()) {
				resultCounter++;
				Log.e("resultCounter --", resultCounter + "");
				if (resultCounter == refrenceWraper.getGameHandler().gridPoint
						.size()) {

					// game is complete
					Toast.makeText(context, "Game IS COMPLETE",
							Toast.LENGTH_SHORT).show();
					// The win popup appears 400 ms after the toast, and the move count resets
					// then.
					Handler handler = new Handler();

					// after a short delay we show win popup
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							((BlockMatchGameScreen) context).winPopUp
									.setVisibility(View.VISIBLE);
							MOVE_COUNT = 0;
						}
					}, 400);

				}
			}
		}

	}

	/**
	 * Recycles every tile bitmap, so the tiles cannot be drawn afterwards; BlockMatchGameScreen
	 * calls it from onDestroy.
	 */
	void clearBitmap() {
		for (int i = 0; i < refrenceWraper.getGameHandler().boxCell
				.size(); i++) {
			Bitmap bitmap = refrenceWraper.getGameHandler().boxCell
					.elementAt(i).getmBitmap();
			bitmap.eraseColor(Color.TRANSPARENT);
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
	}

	/**
	 * Uses the finger position, not the tile corner, to find the target cell. If a tile already
	 * sits exactly on that cell, it goes to where the dragged tile started; e.g. a tile grabbed at
	 * offset (40, 30) from (508, 254) puts the occupant at (508, 254). A release outside every
	 * cell leaves the tile where it was dropped.
	 */
	private void checkBlockPoints(MotionEvent event) {
		boolean cellEmpty = true;
		for (int i = 0; i < refrenceWraper.getGameHandler().gridPoint
				.size(); i++) {
			float x = refrenceWraper.getGameHandler().gridPoint
					.get(i).x;
			float y = refrenceWraper.getGameHandler().gridPoint
					.get(i).y;

			int cellWidth = refrenceWraper.getGameHandler().boxCell.get(
					currentPoint).getCellWidth();

			if (event.getX() >= x && event.getX() <= (x + cellWidth)
					&& event.getY() >= y && event.getY() <= (y + cellWidth)) {
				// search for a block already in this cell and swap both

				for (int k = 0; k < refrenceWraper.getGameHandler().gridPoint
						.size(); k++) {
					if (x == refrenceWraper.getGameHandler().boxCell
							.get(k).getLeftCo()
							&& y == refrenceWraper.getGameHandler().boxCell
							.get(k).getTopCo()) {
						cellEmpty = false;
						refrenceWraper.getGameHandler().boxCell
								.get(k)
								.setLeftCo(priviousX - dx);
						refrenceWraper.getGameHandler().boxCell
								.get(k)
								.setTopCo(priviousY - dy);

						refrenceWraper.getGameHandler().boxCell
								.get(currentPoint).setLeftCo(x);
						refrenceWraper.getGameHandler().boxCell
								.get(currentPoint).setTopCo(y);

					}
				}
				if (cellEmpty) {
					refrenceWraper.getGameHandler().boxCell
							.get(currentPoint).setLeftCo(x);
					refrenceWraper.getGameHandler().boxCell
							.get(currentPoint).setTopCo(y);
					return;
				}
			}

		}

	}
}
