/*
 * Builds the square-puzzle board through an AsyncTask whose background step does nothing. All the
 * work runs in onPostExecute on the UI thread, which reads row and col from the shared GameHandler
 * and passes them to the screen.
 */
package com.evlazo.square.puzzle;

import android.os.AsyncTask;

/**
 * Builds a new square puzzle board on the screen, with the size kept in GameHandler.
 */
public class GameAsyncTask extends AsyncTask<Void, Void, Void> {

	private BlockMatchGameScreen screen;

	public GameAsyncTask(BlockMatchGameScreen screen) {
		this.screen = screen;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// The board is made of views, so it is built on the UI thread.
		GameHandler gameHandler = RefrenceWraper.getRefrenceWraper(screen).getGameHandler();
		screen.setBoad(gameHandler.row, gameHandler.col);
	}
}
