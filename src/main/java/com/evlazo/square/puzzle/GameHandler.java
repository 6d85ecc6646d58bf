package com.evlazo.square.puzzle;

import android.graphics.Point;

import com.evlazo.square.puzzle.gamealgo.Box;

import java.util.Collections;
import java.util.Random;
import java.util.Vector;

/**
 * State shared by the games: grid size, cell width, the color game's tiles and grid points, game
 * flags and the sound switch.
 */
public class GameHandler {
	
	/**
	 * 2 x 2 gives 4 tiles. row*col must stay at or below the 36 colors in ColorGameScreen.
	 */
	public  int row=2,col=2;
	public int cellWidth;
	//**********COMMON METHODS OF TRINGLE COLOR AND IMAGE************
	RefrenceWraper refrenceWraper;
	Random random;
	public Vector<Integer> imageIdVector;
	public Vector<Integer> imageCollection;
	//**********COMMON METHODS OF TRINGLE COLOR AND IMAGE***********
	
	//*************FOR THE TRINGLE GAME*******************************
	public Box [][] boxArray;
	public Vector<BlockStructure> boxCell;
	
	//***************************************************************
	
	//*************FOR THE COLOR GAME******************************************************
	
	public Vector<Point> gridPoint=null;
	public Vector<ColorGameBlock> colorBlock;
	/**
	 * Screen position of the board layout, set after layout. randomValueX uses gridX as its left
	 * margin.
	 */
	protected float gridX,gridY;
	//*************FOR THE COLOR GAME******************************************************
	//*************FOR THE GAME CONDITION************************************************
	public boolean TRINGLE_GAME=false;
	public boolean COLOR_GAME=false;
	
	public boolean sound=true;
	
	//*************FOR THE GAME CONDITION************************************************
	
	
	public GameHandler(RefrenceWraper refrenceWraper) {
		this.refrenceWraper=refrenceWraper;
		random=new Random();
		// Must run before generateGame, which reads imageCollection.
		addImage();
		//******************************COMMON CODE FOR TRINGEL AND COLOR GAME*************************
		generateGame();
		//******************************COMMON CODE FOR TRINGEL AND COLOR GAME*************************
	}
	
	//******************************COMMON CODE FOR TRINGEL AND COLOR GAME*************************
	public void generateGame(){
		imageIdVector=new Vector<Integer>();
		// Makes 36 picks with repeats from the 15 images in imageCollection.
		for (int i = 0; i < 36; i++) {
			imageIdVector.add(imageCollection.get(random.nextInt(imageCollection.size())));
		}
		Collections.shuffle(imageIdVector);
	}
	//******************************COMMON CODE FOR TRINGEL AND COLOR GAME*************************
		
	public void playSound(){
		// When sound is off, clicks play nothing.
		if(sound){
			refrenceWraper.getSoundManager().playSound(1);
		}
	}
	
	private void addImage(){
		imageCollection=new Vector<Integer>();
		imageCollection.add(R.drawable.smily1);
		imageCollection.add(R.drawable.smily2);
		imageCollection.add(R.drawable.smily3);
		imageCollection.add(R.drawable.smily4);
		imageCollection.add(R.drawable.smily5);
		imageCollection.add(R.drawable.smily6);
		imageCollection.add(R.drawable.smily7);
		imageCollection.add(R.drawable.smily8);
		imageCollection.add(R.drawable.smily9);
		imageCollection.add(R.drawable.smily10);
		imageCollection.add(R.drawable.smily11);
		imageCollection.add(R.drawable.smily12);
		imageCollection.add(R.drawable.smily13);
		imageCollection.add(R.drawable.smily14);
		imageCollection.add(R.drawable.smily15);
	}
	
	
	
}
