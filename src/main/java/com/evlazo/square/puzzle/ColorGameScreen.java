/*
 * Runs the color memory board: gridBoard picks row×col distinct color drawables at random, scales
 * each to a square cell, and stores each tile with its home position in the GameHandler vectors
 * colorBlock and gridPoint, which ColorGameView then draws and edits. After layout a ColorGameView
 * is laid over the board, and two seconds later it scatters the tiles for the player to drag home.
 * The popup button shows the solved board from resultColorVector, and the next button builds a new
 * board and adds 100 to score slot 2. Looping music starts on resume or unlock and stops on pause.
 */
package com.evlazo.square.puzzle;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;
import java.util.Vector;

public class ColorGameScreen extends Activity implements View.OnClickListener{
	
	private Handler customHandler=new Handler();
	private ColorGameView colorView;
	/**
	 * Holds 36 drawables, and a board takes row×col of them without repeats, so a row×col above 36
	 * empties colorPool and random.nextInt(0) throws.
	 */
	int colorArray[]={
						R.drawable.color1,R.drawable.color2,R.drawable.color3,R.drawable.color4,
						R.drawable.color5,R.drawable.color6,R.drawable.color7,R.drawable.color8,
						R.drawable.color9,R.drawable.color10,R.drawable.color11,R.drawable.color12,
						R.drawable.color13,R.drawable.color14,R.drawable.color15,R.drawable.color16,
						R.drawable.color17,R.drawable.color18,R.drawable.color19,R.drawable.color20,
						R.drawable.color21,R.drawable.color22,R.drawable.color23,R.drawable.color24,
						R.drawable.color25,R.drawable.color26,R.drawable.color27,R.drawable.color28,
						R.drawable.color29,R.drawable.color30,R.drawable.color31,R.drawable.color32,
						R.drawable.color33,R.drawable.color34,R.drawable.color35,R.drawable.color36,
						};
	/**
	 * While true, the next showPoPup click fills and opens the solution popup; the click after
	 * that hides it.
	 */
	boolean SHOW_POPUP=true;
	TextView moveText,scoreText;
	RefrenceWraper refrenceWraper;
	Random random;
	/**
	 * Scaled tile bitmaps in row-major board order, which is the solved layout that showPopUp
	 * shows.
	 */
	private Vector<Bitmap>  resultColorVector;
	/**
	 * Indices into colorArray still unused on the current board; gridBoard refills it and removes
	 * each index it draws.
	 */
	private Vector<Integer> colorPool;
	public static MediaPlayer mp;
	private AppBroadcastReceiver appBroadcastReceiver;
	public RelativeLayout winPopUp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			this.setContentView(R.layout.activity_color_game);
			refrenceWraper=RefrenceWraper.getRefrenceWraper(this);
			// The shared GameHandler vectors are replaced for this screen, and ColorGameView reads
			// and edits these same objects.
			refrenceWraper.getGameHandler().colorBlock=new Vector<ColorGameBlock>();
			refrenceWraper.getGameHandler().gridPoint=new Vector<Point>();
			resultColorVector=new Vector<Bitmap>();
			colorPool=new Vector<Integer>();
			random=new Random();
			// init must run before gridBoard, because gridBoard writes to moveText.
			init();
			gridBoard();
			appBroadcastReceiver=new AppBroadcastReceiver();
			adsLoad();
	}
	
	private void adsLoad(){
		LinearLayout linear=(LinearLayout)findViewById(R.id.gametimeAdsLayout);
		AdsHandler.showSmallAd(this, linear);
	}
	
	private void init(){
		((Button)findViewById(R.id.showPoPup)).setOnClickListener(this);
		moveText=(TextView)findViewById(R.id.moveText);
		scoreText=(TextView)findViewById(R.id.scoreText);
		((Button)findViewById(R.id.reviewButton)).setOnClickListener(this);
		((Button)findViewById(R.id.nextButton)).setOnClickListener(this);
		winPopUp=(RelativeLayout)findViewById(R.id.winPopUp);
		// Slot 2 maps to index 1 of DatabaseClass.scoreTypeArray.
		scoreText.setText("Score- "+refrenceWraper.getDatabaseClass().getScore(this,2));
	}
	
	private void fillColorPool(){
		colorPool.clear();
		for (int i = 0; i < colorArray.length; i++) {
			colorPool.add(i);
		}
	}
	private void setColorView(){
		// The previous board's view goes, so only one view draws the tiles.
		((RelativeLayout)findViewById(R.id.colorGameLayout)).removeView(colorView);
		colorView=new ColorGameView(this,null);
		int width=getResources().getDisplayMetrics().widthPixels;
		// Takes 94.4% of the screen width, truncated, so a 1080 px screen gives 1019 px. gridBoard
		// and ColorGameView use the same figure, so the view covers the cell grid.
		int reWidth=(int) (width*94.4/100);
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(reWidth,reWidth);
		RelativeLayout parent=(RelativeLayout)findViewById(R.id.colorGameLayout);
		params.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		parent.addView(colorView,params);
		colorView.invalidate();
	}
	/**
	 * Rebuilds the board in order: it clears the vectors, draws outline cells in the layout and
	 * creates the tiles at their home positions. It then posts two delayed steps, one that
	 * attaches the drawing view and a later one that scatters the tiles.
	 */
	public void gridBoard(){
		resultColorVector.clear();
		refrenceWraper.getGameHandler().colorBlock.clear();
		refrenceWraper.getGameHandler().gridPoint.clear();
		moveText.setText("Move- 0");
		fillColorPool();
		int ID=0;
		final int row=refrenceWraper.getGameHandler().row;
		int col=refrenceWraper.getGameHandler().col;
		int width=getResources().getDisplayMetrics().widthPixels;
		int rewidth=(int) (width*94.4/100);
		// Cells are square and sized from the row count alone: 1019 px over 2 rows gives 509 px,
		// and the integer division drops the remainder.
		final int cellWidth=rewidth/row;
		refrenceWraper.getGameHandler().cellWidth=cellWidth;
		final LinearLayout mainLAyout=(LinearLayout)findViewById(R.id.boxLayout);
		mainLAyout.removeAllViews();
		mainLAyout.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams mainparam=new RelativeLayout.LayoutParams(width,width);
		mainparam.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		mainLAyout.setLayoutParams(mainparam);

		mainLAyout.setBackgroundResource(R.drawable.game_board);

		for (int i = 0; i <row; i++) {
			LinearLayout layout=new LinearLayout(this);
			layout.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(cellWidth,cellWidth);
			for (int j = 0; j < col; j++) {
				ColorGameBlock colorGameBlock=new ColorGameBlock();
				// A random index into the pool picks an unused color, and removing that index
				// afterwards keeps the colors on one board distinct.
				int index=randomMethod(colorPool.size());
				Bitmap bitmap=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), colorArray[colorPool.get(index)]), cellWidth, cellWidth, true);
				resultColorVector.add(bitmap);
				colorPool.remove(index);
				colorGameBlock.setCellWidth(cellWidth);
				// Each tile starts at its home corner, and the same point is stored in gridPoint
				// at position ID, so gridPoint.get(id) is where tile id belongs. With 509 px
				// cells, row 1 column 1 is ID 3 at (509, 509).
				colorGameBlock.setLeftCo(j*cellWidth);
				colorGameBlock.setTopCo(i*cellWidth);
				colorGameBlock.setBitmap(bitmap);
				colorGameBlock.setId(ID);
				Point point=new Point();
				point.set(j*cellWidth, i*cellWidth);
				refrenceWraper.getGameHandler().gridPoint.add(point);
				ID++;
				refrenceWraper.getGameHandler().colorBlock.add(colorGameBlock);
				// These ImageViews only draw the cell outlines; ColorGameView draws the tiles
				// themselves.
				ImageView imageView=new ImageView(this);
				imageView.setLayoutParams(params);
				imageView.setBackgroundResource(R.drawable.boarder_check1);
				layout.addView(imageView);
			}
			mainLAyout.addView(layout);
		}
		// Posted so the layout has been placed before its left and top are read into gridX and
		// gridY, which randomValueX uses.
		mainLAyout.postDelayed(new Runnable() {
			@Override
			public void run() {
				refrenceWraper.getGameHandler().gridX=mainLAyout.getLeft();
				refrenceWraper.getGameHandler().gridY=mainLAyout.getTop();
				setColorView();
			}
		}, 10);
		
		// The solved board stays visible for two seconds to be memorized. This runs after the 10
		// ms step, which is the step that creates colorView.
		mainLAyout.postDelayed(new Runnable() {
			@Override
			public void run() {
				colorView.scatterBlocks();
			}
		}, 2000);
	}
	
	private int randomMethod(int i){
		return random.nextInt(i);
	}
	@Override
	public void onClick(View v) {
		refrenceWraper.getGameHandler().playSound();
		if(v.getId()==R.id.showPoPup){
			if (SHOW_POPUP) {
				showPopUp();
				SHOW_POPUP = false;
				((LinearLayout) findViewById(R.id.popUpLayoutForColor))
						.setVisibility(View.VISIBLE);
			} else {
				((LinearLayout) findViewById(R.id.popUpLayoutForColor))
						.setVisibility(View.GONE);
				SHOW_POPUP = true;
			}
		}else if(v.getId()==R.id.nextButton){
				// A new board is built first; then 100 points are added and the score text is
				// refreshed from storage.
				gridBoard();
				refrenceWraper.getDatabaseClass().updateScoreString(this,2);
				scoreText.setText("Score- "+refrenceWraper.getDatabaseClass().getScore(this,2));
				winPopUp.setVisibility(View.GONE);
		}else if(v.getId()==R.id.reviewButton){
			ReviewHandler.startReview(this);
		}
	}
	
	@Override
	public void onBackPressed() {
		this.finish();
	}
	/**
	 * Rebuilds the popup from resultColorVector each time it opens, using the same cell size as
	 * gridBoard, so it mirrors the solved board.
	 */
	private void showPopUp(){
		
		final int row=refrenceWraper.getGameHandler().row;
		int col=refrenceWraper.getGameHandler().col;
		int index=0;
		LinearLayout resultLayour=(LinearLayout)findViewById(R.id.popUpLayoutForColor);
		resultLayour.removeAllViews();
		
		int width=getResources().getDisplayMetrics().widthPixels;
		int rewidth=(int) (width*94.4/100);
		int cellWidth=rewidth/row;
		
		for (int i = 0; i <row; i++) {
			LinearLayout layout=new LinearLayout(this);
			layout.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(cellWidth,cellWidth);
			for (int j = 0; j < col; j++) {
				ImageView image=new ImageView(this);
				image.setLayoutParams(param);
				// index walks from 0 to row×col−1, in the order gridBoard filled the vector.
				image.setImageBitmap(Bitmap.createBitmap(resultColorVector.elementAt(index)));
				
				index++;
				layout.addView(image);
			}
			resultLayour.addView(layout);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with onResume: the music stops and the receiver registered there is removed.
		stopSound();
		unregisterReceiver(appBroadcastReceiver);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (colorView!=null) {
			// colorView is null if the screen ends before the 10 ms post has run.
			colorView.clearBitmap();
		}
	}
	
	public class AppBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
                // USER_PRESENT arrives after the device is unlocked, and it starts the music that
                // onResume skipped while the lock screen was up.
                if(intent.getAction().equalsIgnoreCase(Intent.ACTION_USER_PRESENT)){
                        startSound();
                }
        }
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		KeyguardManager myKM = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
		// While the lock screen holds input, the music waits for the USER_PRESENT broadcast
		// instead.
		if( !(myKM.inKeyguardRestrictedInputMode()) ){
				startSound();
		}
		IntentFilter filter=new IntentFilter();
		filter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(appBroadcastReceiver, filter);
	}
	
	private void startSound(){
		// A playing earlier player is released first, then a new one is created.
		stopSound();
		mp=MediaPlayer.create(this, R.raw.main_screen);
		mp.setLooping(true);
		if (!mp.isPlaying()){
			mp.start();
		}
	}
	private void stopSound(){
		// Only a player that is playing gets stopped, released and cleared.
		if (mp != null && mp.isPlaying()){
			mp.stop();
			mp.release();
			mp=null;
	    }
	}
}
