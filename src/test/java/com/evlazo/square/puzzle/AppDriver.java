/*
 * Steps the app through Robolectric the way a user would. Most helpers idle the main looper
 * afterwards, so posted work and started intents are in place before the test checks them.
 * Navigation reads the intent the last tap started and builds the target activity from it, so a
 * tap must come before open or started. solve reads tile positions through a function the caller
 * supplies and drags tiles until each one sits on its cell from GameHandler.gridPoint.
 */
package com.evlazo.square.puzzle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/**
 * Drives the app as a user does: starts the launcher activity, taps, follows the intents each tap
 * starts, presses Back and drags with MotionEvents.
 */
class AppDriver {

	/** A fresh process: no shared wrapper yet, music the host can open, store flags as shipped. */
	static MainActivity launch() {
		// Tests share one JVM, so the static wrapper, the music provider and the store flags are
		// reset before every launch.
		RefrenceWraper.refrenceWraper = null;
		// Every data source then reports a duration of 100000 ms and no preparation delay, so the
		// screens' MediaPlayer can prepare and play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100000, 0));
		StoreType.GOOGLE = true;
		StoreType.AMAZON = false;
		StoreType.SAMSUNG = false;
		StoreType.OTHERS = false;
		// setup runs create, start, resume and visible, so the menu is laid out by the time this
		// returns.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static GameHandler handler() {
		return RefrenceWraper.refrenceWraper.getGameHandler();
	}

	static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// idle(0) runs only what is already due on the main looper, such as work the click posted.
		idle(0);
	}

	/** The intent the last taps started, checked against the screen it must open. */
	static Intent started(Activity from, Class<? extends Activity> screen) {
		// getNextStartedActivity takes the intent off the shadow's queue, so each started intent
		// is checked once; if the tap started nothing, this line throws NullPointerException.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static <T extends Activity> ActivityController<T> open(Activity from, Class<T> screen) {
		// The target is built from the very intent the tap started, so its extras reach the new
		// screen as they would on a device.
		return Robolectric.buildActivity(screen, started(from, screen)).setup();
	}

	/** Menu, Play, a mode's button, a size: the game screen that opens. */
	static <T extends Activity> ActivityController<T> openGame(int modeButton, int sizeButton, Class<T> screen) {
		// Each call launches a new menu, so the game always opens from freshly reset shared state.
		MainActivity main = launch();
		tap(main, R.id.playButton);
		CategoryScreen category = open(main, CategoryScreen.class).get();
		tap(category, modeButton);
		GridScreen grid = open(category, GridScreen.class).get();
		tap(grid, sizeButton);
		return open(grid, screen);
	}

	static void back(Activity activity) {
		// Both a down and an up event are sent, because the activity acts on Back when the up
		// follows the down.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(0);
	}

	/** Draws the whole screen as the device would on its next frame. */
	static void draw(Activity activity) {
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's size; a view never laid out has zero size, and
		// createBitmap then throws.
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	/** The unlock broadcast after the screen already started its music. */
	static void unlock(Activity activity) {
		activity.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		// The broadcast is delivered through the main looper, so the receivers run only once the
		// looper is idled.
		idle(0);
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper until the condition holds; background threads post back to it. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 500 rounds of a 10 ms sleep plus 50 ms of looper time: about 5 s of real time
		// and 25 s of simulated time before giving up.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle(50);
		}
		// The condition is checked once more, so a last round that made it true still passes.
		if (!condition.getAsBoolean()) {
			throw new AssertionError("condition not reached");
		}
	}

	static void press(View view, float x, float y) {
		// The down time stays 0 for the whole gesture; release gives the move and up events later
		// event times, so the three events read as one drag.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	/** Moves the finger pressed at (x, y) to (toX, toY) and lifts it there. */
	static void release(View view, float x, float y, float toX, float toY) {
		// A move to the midpoint comes before the lift, so the view sees a drag and not just an
		// up; going from (10, 10) to (110, 50) passes through (60, 30).
		view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, (x + toX) / 2, (y + toY) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, toX, toY, 0));
		idle(0);
	}

	/**
	 * Drags tiles home until all are, each tile given as {left, top, id}; returns the number of
	 * drops. The lowest tile away from home that shows is pressed where it shows and dropped home;
	 * if none shows, the tile on top of the lowest is put on that tile's home cell.
	 */
	static <T> int solve(View view, Vector<T> tiles, Function<T, float[]> place) {
		// Tiles are squares with cellWidth on each side; this size is used both for the hit tests
		// and to aim at cell centres.
		float width = handler().cellWidth;
		// Capped at 500 drops, so a board that never settles fails instead of looping forever.
		for (int drops = 0; drops < 500; drops++) {
			float[] away = null, grab = null;
			// The scan stops at the first tile that can be grabbed. Only tiles after index i are
			// treated as lying on top of tile i.
			for (int i = 0; i < tiles.size() && grab == null; i++) {
				float[] at = place.apply(tiles.get(i));
				Point home = handler().gridPoint.get((int) at[2]);
				// The test is an exact match with the home cell's top-left corner, so a tile one
				// pixel off still counts as away.
				if (at[0] == home.x && at[1] == home.y) {
					continue;
				}
				// away keeps the first misplaced tile in vector order; it is the fallback when no
				// tile can be grabbed.
				away = away == null ? at : away;
				for (int p = 0; p < 16 && grab == null; p++) {
					// Probes a 4 by 4 grid at the eighths 1, 3, 5 and 7 of the tile. With width
					// 80, p = 5 gives x = left + 30 and y = top + 30.
					float x = at[0] + width * (p % 4 * 2 + 1) / 8, y = at[1] + width * (p / 4 * 2 + 1) / 8;
					boolean shows = true;
					for (int j = i + 1; j < tiles.size(); j++) {
						float[] over = place.apply(tiles.get(j));
						// A point shows only if it is outside every later tile's square; points on
						// an edge count as covered.
						shows &= x < over[0] || x > over[0] + width || y < over[1] || y > over[1] + width;
					}
					grab = shows ? new float[] {x, y} : null;
				}
			}
			if (away == null) {
				return drops;
			}
			// With no point showing, the press goes to the centre of the first away tile, and so
			// lands on whatever tile lies on top there.
			float[] at = grab != null ? grab : new float[] {away[0] + width / 2, away[1] + width / 2};
			press(view, at[0], at[1]);
			// The grabbed tile is put last.
			Point home = handler().gridPoint.get((int) (grab != null ? place.apply(tiles.lastElement()) : away)[2]);
			// Aims at the centre of the home cell. The next round's exact-corner test passes only
			// if the board then places the tile at that cell's corner.
			release(view, at[0], at[1], home.x + width / 2, home.y + width / 2);
		}
		throw new AssertionError("tiles never got home");
	}
}
