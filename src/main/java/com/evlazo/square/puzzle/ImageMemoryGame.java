/*
 * Runs a 6x6 memory round: a target picture is chosen, every cell is shown face up in six timed
 * groups, and the player must then tap each cell holding the target. printNewGame rebuilds the
 * board through gridBoard, has the shared game handler fill imageIdVector, and picks matchID; the
 * start button then runs the ShowImageFlip to ShowFlapImage6 chain, which ends by enabling taps.
 * Each cell's view id is its index into imageIdVector, which links taps to pictures. The score is
 * saved and read through the database class with argument 3, and looping music follows onResume,
 * onPause and screen unlock.
 */
package com.evlazo.square.puzzle;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;
import java.util.Vector;

public class ImageMemoryGame extends Activity implements View.OnClickListener {

	RefrenceWraper refrenceWraper;
	/**
	 * Holds the 36 cells in creation order, so a cell's position here, its view id and its index
	 * into imageIdVector are the same number.
	 */
	Vector<ImageView> imageVector;
	private LinearLayout mainLayout;
	/**
	 * False while the board is being previewed; onClick ignores cell taps until ShowFlapImage6
	 * sets it true.
	 */
	boolean IMAGE_CLICKABLE = false;
	private RelativeLayout winPopUp;

	/**
	 * Six blocks of six cell indices with row-major ids on a 6-wide grid: tags 1 to 3 cover the
	 * left three columns two rows at a time from top to bottom, tags 4 to 6 do the same for the
	 * right three columns, and together they hold every index from 0 to 35 once.
	 */
	int[] imageTag1 ={0,1,2,6,7,8};
	int[] imageTag2 ={12,13,14,18,19,20};
	int[] imageTag3 ={24,25,26,30,31,32};
	int[] imageTag4 ={3,4,5,9,10,11};
	int[] imageTag5 ={15,16,17,21,22,23};
	int[] imageTag6 ={27,28,29,33,34,35};
	/**
	 * Set true only when the preview chain ends, and cleared on a win or when a reset starts, so
	 * reset works only on a board whose preview has finished.
	 */
	boolean RESET_ANIM = false;

	private AppBroadcastReceiver appBroadcastReceiver;

	private int remaingImageCounter;	
	int matchID;
	int reCount;
	/**
	 * Static, so every instance of this activity starts and stops the same player reference.
	 */
	public static MediaPlayer mp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_memory_game);

		imageVector = new Vector<ImageView>();
		refrenceWraper = RefrenceWraper.getRefrenceWraper(ImageMemoryGame.this);

		printNewGame();
		init();
		adsLoad();

		// Created once here; onResume registers it and onPause unregisters it.
		appBroadcastReceiver = new AppBroadcastReceiver();
	}

	private void adsLoad() {
		LinearLayout adsLayout = (LinearLayout)findViewById(R.id.gametimeAdsLayout); 
		AdsHandler.showSmallAd(ImageMemoryGame.this, adsLayout);
	}

	private void gridBoard() {
		int row = 6;
		int col = 6;
		int INDEX_ID = 0;

		if(imageVector!=null)
			imageVector.clear();

		mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
		mainLayout.removeAllViews();



		// The board is a square as wide as the screen, or 30 px narrower on small screens.
		int width = ImageMemoryGame.this.getResources().getDisplayMetrics().widthPixels;

		if(refrenceWraper.getScreenDimention().smallScreen){
			width = width - 30;
		}

		// reWidth is 94.4% of the board, the room left for cells and gaps: a width of 1080 gives
		// (int)1019.52 = 1019.
		int reWidth =(int) (width * 94.4 / 100 );

		LinearLayout.LayoutParams mainParam = new LinearLayout.LayoutParams(width, width);
		mainLayout.setLayoutParams(mainParam);
		mainLayout.setGravity(Gravity.CENTER);
		mainLayout.setBackgroundResource(R.drawable.game_board);

		int margin = PxToDp.pxToDpConverter(ImageMemoryGame.this, 5);

		// Seven margins are taken out before the rest is split among six columns; if margin came
		// to 10, RestWidth = 1019 - 70 = 949 and cellWidth = 949 / 6 = 158, the remainder dropped.
		int RestWidth = reWidth - (margin*7) ; 

		int cellWidth = RestWidth/col;

		for (int i = 0; i < row; i++) {
			// One LayoutParams object is shared by the six cells of a row; the margin lines inside
			// the loop set the same values on it each time.
			LinearLayout.LayoutParams param =new LinearLayout.LayoutParams(cellWidth,cellWidth);
			LinearLayout layout = new LinearLayout(ImageMemoryGame.this);
			layout.setGravity(Gravity.CENTER);

			for (int j = 0; j <col; j++) {
				param.leftMargin=margin;
				param.topMargin=margin;

				ImageView image = new ImageView(ImageMemoryGame.this);
				image.setLayoutParams(param);
				// The view id is the cell index that onClick and the flip methods use to read
				// imageIdVector.
				image.setId(INDEX_ID);
				// Cells start hidden and are revealed one at a time by showGridAnimation.
				image.setVisibility(View.INVISIBLE);

				imageVector.add(image);
				image.setOnClickListener(this);
				image.setBackgroundResource(R.drawable.backside);
				INDEX_ID++;

				layout.addView(image);

			}
			mainLayout.addView(layout);
		}
		showGridAnimation();
	}

	private int indexCounter;

	private void showGridAnimation(){

		// The reveal runs from the last cell backward; this first cell scales only in x, pivoted
		// at its right edge, and animationListener chains the rest at 50 ms each.
		indexCounter = imageVector.size()-1;

		ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF,1.0f,Animation.RELATIVE_TO_SELF, 0.5f );
		anim.setDuration(50);

		imageVector.get(indexCounter).setVisibility(View.VISIBLE);
		imageVector.get(indexCounter).setAnimation(anim);
		imageVector.get(indexCounter).startAnimation(anim);
		indexCounter--;

		anim.setAnimationListener(animationListener);

	}

	Animation.AnimationListener animationListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Each end starts the next lower index and decrements the counter; these later cells
			// scale in both axes from their centre.
			if(indexCounter>=0){
				ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF, 0.5f );
				anim.setDuration(50);

				imageVector.get(indexCounter).setVisibility(View.VISIBLE);
				imageVector.get(indexCounter).setAnimation(anim);
				imageVector.get(indexCounter).startAnimation(anim);
				anim.setAnimationListener(this);
				indexCounter--;
			}
			// With 36 cells this holds right after cell 1 starts, so the start panel appears
			// before cell 0 is revealed; once cell 0 ends the counter is -1 and nothing more runs.
			if(indexCounter==0){
				((RelativeLayout)findViewById(R.id.beingLayout)).setVisibility(View.VISIBLE);

				((RelativeLayout)findViewById(R.id.beingLayout)).bringToFront();
			}

		}
	};

	private void init() {

		((TextView)findViewById(R.id.scoreText)).setText("Score- " + refrenceWraper.getDatabaseClass().getScore(ImageMemoryGame.this, 3));
		((Button)findViewById(R.id.beingWorkout)).setOnClickListener(clickListener);
		((Button)findViewById(R.id.reviewButton)).setOnClickListener(clickListener);
		((Button)findViewById(R.id.nextButton)).setOnClickListener(clickListener);
		((Button)findViewById(R.id.resetButton)).setOnClickListener(clickListener);

		winPopUp = (RelativeLayout)findViewById(R.id.winPopUp);	
	}

	private void printNewGame(){
		gridBoard();
		refrenceWraper.getGameHandler().generateGame();

		Random random = new Random();
		// nextInt(15) yields 0 to 14, so the target is the picture in one of the first 15 cells.
		matchID = refrenceWraper.getGameHandler().imageIdVector.get(random.nextInt(15));

		remaingImageCounter = 0;

		// The goal is every cell holding matchID: if that picture sits at 4 indices, Rest- shows 4
		// and reCount keeps 4 for a reset.
		for (int i = 0; i < refrenceWraper.getGameHandler().imageIdVector.size(); i++) {
			if(matchID==refrenceWraper.getGameHandler().imageIdVector.get(i)){
				remaingImageCounter++;
			}
		}
		reCount = remaingImageCounter;
		((TextView)findViewById(R.id.remaingCount)).setText("Rest- " + remaingImageCounter);
		((ImageView)findViewById(R.id.targetImageView)).setBackgroundResource(matchID);

	}


	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			refrenceWraper.getGameHandler().playSound();

			if(v.getId()==R.id.beingWorkout){

				((RelativeLayout)findViewById(R.id.beingLayout)).setVisibility(View.GONE);
				ShowImageFlip();

			}else if(v.getId()==R.id.nextButton){
				// A new round rebuilds the board and picks a new target; taps stay blocked until
				// its preview finishes.
				printNewGame();
				IMAGE_CLICKABLE = false;
				winPopUp.setVisibility(View.GONE);

			}else if(v.getId()==R.id.reviewButton){
				ReviewHandler.startReview(ImageMemoryGame.this);
			}else if(v.getId()==R.id.resetButton){
				// Reset turns every cell face down and clickable again, replays the whole preview
				// and restores the count saved in reCount; it does nothing while a preview runs or
				// after a win.
				if(RESET_ANIM){
					for (int i = 0; i < imageVector.size(); i++) {
						imageVector.elementAt(i).setBackgroundResource(R.drawable.backside);
						imageVector.elementAt(i).setClickable(true);
					}	
					ShowImageFlip();

					RESET_ANIM = false;
					IMAGE_CLICKABLE = false;
					remaingImageCounter = reCount;
					((TextView) findViewById(R.id.remaingCount)).setText("Rest- " + remaingImageCounter);
				}		


			}
		}
	};


	/**
	 * Each step flips its group face up (0 to 90 degrees, backside to picture), waits 2000 ms,
	 * flips it back (0 to -90, picture to backside), then calls the next step, so six steps take
	 * about 12 s. The Handler is created on the UI thread, so the delayed runnable runs there too.
	 */
	private void ShowImageFlip(){
		for (int i = 0; i < imageTag1.length; i++) {
			applyRotation(0,90, imageVector.get(imageTag1[i]),true,R.drawable.backside,refrenceWraper.getGameHandler().imageIdVector.get(imageTag1[i]));
		}

		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				ImageMemoryGame.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						for (int i = 0; i < imageTag1.length; i++) {
							applyRotation(0,-90, imageVector.get(imageTag1[i]),true,refrenceWraper.getGameHandler().imageIdVector.get(imageTag1[i]),R.drawable.backside);	
						}

						ShowFlapImage2();	

					}
				});

			}
		},2000);
	}
	/**
	 * Steps 2 to 6 repeat ShowImageFlip's pattern, each on the next tag group and each handing off
	 * to the next step.
	 */
	private void ShowFlapImage2(){
		for (int i = 0; i < imageTag2.length; i++) {
			applyRotation(0,90, imageVector.get(imageTag2[i]),true,R.drawable.backside,refrenceWraper.getGameHandler().imageIdVector.get(imageTag2[i]));
		}
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				ImageMemoryGame.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						for (int i = 0; i < imageTag2.length; i++) {
							applyRotation(0,-90, imageVector.get(imageTag2[i]),true,refrenceWraper.getGameHandler().imageIdVector.get(imageTag2[i]),R.drawable.backside);	
						}

						ShowFlapImage3();	

					}
				});

			}
		},2000);

	}
	private void ShowFlapImage3(){
		for (int i = 0; i < imageTag3.length; i++) {
			applyRotation(0,90, imageVector.get(imageTag3[i]),true,R.drawable.backside,refrenceWraper.getGameHandler().imageIdVector.get(imageTag3[i]));
		}
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				ImageMemoryGame.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						for (int i = 0; i < imageTag3.length; i++) {
							applyRotation(0,-90, imageVector.get(imageTag3[i]),true,refrenceWraper.getGameHandler().imageIdVector.get(imageTag3[i]),R.drawable.backside);	
						}

						ShowFlapImage4();	

					}
				});

			}
		},2000);

	}

	private void ShowFlapImage4(){
		for (int i = 0; i < imageTag4.length; i++) {
			applyRotation(0,90, imageVector.get(imageTag4[i]),true,R.drawable.backside,refrenceWraper.getGameHandler().imageIdVector.get(imageTag4[i]));
		}
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				ImageMemoryGame.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						for (int i = 0; i < imageTag4.length; i++) {
							applyRotation(0,-90, imageVector.get(imageTag4[i]),true,refrenceWraper.getGameHandler().imageIdVector.get(imageTag4[i]),R.drawable.backside);	
						}

						ShowFlapImage5();	

					}
				});

			}
		},2000);

	}

	private void ShowFlapImage5(){
		for (int i = 0; i < imageTag5.length; i++) {
			applyRotation(0,90, imageVector.get(imageTag5[i]),true,R.drawable.backside,refrenceWraper.getGameHandler().imageIdVector.get(imageTag5[i]));
		}
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				ImageMemoryGame.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						for (int i = 0; i < imageTag5.length; i++) {
							applyRotation(0,-90, imageVector.get(imageTag5[i]),true,refrenceWraper.getGameHandler().imageIdVector.get(imageTag5[i]),R.drawable.backside);	
						}

						ShowFlapImage6();	

					}
				});

			}
		},2000);

	}

	/**
	 * Last step: after its group flips back it opens taps and reset instead of calling a further
	 * step.
	 */
	private void ShowFlapImage6(){
		for (int i = 0; i < imageTag6.length; i++) {
			applyRotation(0,90, imageVector.get(imageTag6[i]),true,R.drawable.backside,refrenceWraper.getGameHandler().imageIdVector.get(imageTag6[i]));
		}
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				ImageMemoryGame.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						for (int i = 0; i < imageTag6.length; i++) {
							applyRotation(0,-90, imageVector.get(imageTag6[i]),true,refrenceWraper.getGameHandler().imageIdVector.get(imageTag6[i]),R.drawable.backside);	
						}
						IMAGE_CLICKABLE = true;
						RESET_ANIM  = true;
					}
				});

			}
		},2000);

	}

	@Override
	public void onClick(View v) {
		refrenceWraper.getGameHandler().playSound();

		if(IMAGE_CLICKABLE){

			// v.getId() is the cell index set in gridBoard, so this reads the picture under the
			// tapped cell.
			if(refrenceWraper.getGameHandler().imageIdVector.get(v.getId()) == matchID){


				applyRotation(0, 90,(ImageView)v,true,R.drawable.backside,refrenceWraper.getGameHandler().imageIdVector.get(v.getId()));
				// Disabling the cell stops a second tap on the same match from counting again.
				v.setClickable(false);

				remaingImageCounter--;
				((TextView)findViewById(R.id.remaingCount)).setText("Rest- " + remaingImageCounter);

				// On a win the score is saved at once and the popup appears 500 ms later. Clearing
				// RESET_ANIM at once blocks reset on a finished board.
				if(remaingImageCounter==0){
					RESET_ANIM = false;
					refrenceWraper.getDatabaseClass().updateScoreString(ImageMemoryGame.this, 3);
					((TextView)findViewById(R.id.scoreText)).setText("Score- " + refrenceWraper.getDatabaseClass().getScore(ImageMemoryGame.this, 3));
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							winPopUp.setVisibility(View.VISIBLE);	
						}
					},500);
				}

			}else{

				// A wrong cell only shakes; nothing is counted and no flip is started.
				Animation animationshake = AnimationUtils.loadAnimation(ImageMemoryGame.this, R.anim.shake);
				v.startAnimation(animationshake);

			}

		}

	}

	private void applyRotation(float start, float end, ImageView v,boolean isFirstImage,int startImage,int endImage) {
		// Find the center of image
		final float centerX = v.getWidth() / 2.0f;
		final float centerY = v.getHeight() / 2.0f;


		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation
		final Flip3dAnimation rotation = new Flip3dAnimation(start, end, centerX, centerY);
		rotation.setDuration(100);

		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator()); 
		// Callers pass the face showing now as startImage and the face to end on as endImage;
		// DisplayNextView and RotationThread both receive the pair.
		rotation.setAnimationListener(new DisplayNextView(isFirstImage, v,startImage,endImage));

		if (isFirstImage){
			v.startAnimation(rotation);
			new RotationThread(isFirstImage,v ,startImage, endImage, ImageMemoryGame.this).start();
		}else{
			v.startAnimation(rotation);
			new RotationThread(isFirstImage,v ,startImage, endImage, ImageMemoryGame.this).start();
		}

	}

	private void startSound() {
		// A playing earlier player is released first.
		stopSound();
		if(refrenceWraper.getGameHandler().sound){
			mp = MediaPlayer.create(this, R.raw.main_screen);
			mp.setLooping(true);
			if(!mp.isPlaying())
				mp.start();
		}
	}
	private void stopSound() {
		// The player is stopped and released only while the sound setting is on and it is playing;
		// otherwise mp keeps its reference.
		if(refrenceWraper.getGameHandler().sound){
			if(mp!=null){
				if(mp.isPlaying()){
					mp.stop();
					mp.release();
					mp = null;
				}
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();

		KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

		// Music starts only when the screen is not locked; otherwise the receiver starts it on
		// ACTION_USER_PRESENT, when the user unlocks.
		if (!km.inKeyguardRestrictedInputMode()) {
			startSound();
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(appBroadcastReceiver, filter);


	}

	@Override
	protected void onPause() {
		super.onPause();
		stopSound();
		// Unregisters the receiver registered in onResume, so each register has a matching
		// unregister.
		unregisterReceiver(appBroadcastReceiver);
	}


	//################################### Inner Class ############################################

	public class AppBroadcastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Fires on unlock while the activity is resumed and starts the music held back in
			// onResume; startSound first stops any player already running.
			if(intent.getAction().equalsIgnoreCase(Intent.ACTION_USER_PRESENT)){
				startSound();
			}

		}

	}
}
