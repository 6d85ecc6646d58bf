/*
 * Lets the player pick a square board size from 2 to 6, then opens the game screen for the mode
 * already flagged on the shared game handler from RefrenceWraper. Clicks write row and col on that
 * handler, and TRINGLE_GAME and COLOR_GAME pick the screen to start; going back clears both flags.
 */
package com.evlazo.square.puzzle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class GridScreen extends Activity implements View.OnClickListener{

	RefrenceWraper refrenceWraper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grid_screen);
		refrenceWraper = RefrenceWraper.getRefrenceWraper(GridScreen.this);
		
		init();
	}


	private void init() {

		((Button)findViewById(R.id.sizeTwoButton)).setOnClickListener(this);
		((Button)findViewById(R.id.sizeThreeButton)).setOnClickListener(this);
		((Button)findViewById(R.id.sizefourButton)).setOnClickListener(this);
		((Button)findViewById(R.id.sizeFiveButton)).setOnClickListener(this);
		((Button)findViewById(R.id.sizeSixButton)).setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {

		// Both mode flags are cleared so no game mode stays set on the shared handler once this
		// screen closes.
		refrenceWraper.getGameHandler().TRINGLE_GAME = false;
		refrenceWraper.getGameHandler().COLOR_GAME = false;

		finish();
	}

	@Override
	public void onClick(View v) {
		refrenceWraper.getGameHandler().playSound();


		// Each button writes the same value to row and col, so the board is always square; a view
		// id not listed here keeps the earlier size.
		if(v.getId()==R.id.sizeTwoButton){

			refrenceWraper.getGameHandler().row = 2;
			refrenceWraper.getGameHandler().col = 2;

		}else if(v.getId()==R.id.sizeThreeButton){
			refrenceWraper.getGameHandler().row = 3;
			refrenceWraper.getGameHandler().col = 3;
		}else if(v.getId()==R.id.sizefourButton){
			refrenceWraper.getGameHandler().row = 4;
			refrenceWraper.getGameHandler().col = 4;
		}else if(v.getId()==R.id.sizeFiveButton){
			refrenceWraper.getGameHandler().row = 5;
			refrenceWraper.getGameHandler().col = 5;
		}else if(v.getId()==R.id.sizeSixButton){
			refrenceWraper.getGameHandler().row = 6;
			refrenceWraper.getGameHandler().col = 6;
		}
		
		// The two checks are separate ifs, so each set flag starts its own screen; with neither
		// set, the click only stores the size.
		if(refrenceWraper.getGameHandler().TRINGLE_GAME){
			
			Intent newIntent = new Intent(GridScreen.this,BlockMatchGameScreen.class);
			startActivity(newIntent);
		}
		
		if(refrenceWraper.getGameHandler().COLOR_GAME){

			Intent newIntent = new Intent(GridScreen.this,ColorGameScreen.class);
			startActivity(newIntent);

		}

	}

}
