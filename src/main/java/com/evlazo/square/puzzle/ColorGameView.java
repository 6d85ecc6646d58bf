/*
 * Draws the shared colorBlock tiles at their stored corners and lets the player drag them back to
 * their grid cells. Tiles are drawn in list order, so the last one is on top, and scatterBlocks
 * moves every tile to a random spot and enables touch. A press takes the topmost tile under the
 * finger and moves it to the end of the list. A drag moves that tile within the canvas, and a
 * release snaps it into the cell under the finger, swapping out any tile already there. After each
 * drop, checkResult compares every tile with gridPoint at its Id.
 */
package com.evlazo.square.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.Random;

public class ColorGameView extends View {

	private int canvasWidth,canvasheight;
	/**
	 * Grab offsets: dx and dy run from the tile's corner to the finger, and dx1 and dy1 run from
	 * the finger to the tile's far edges. Touching 100 px into a 509 px tile gives dx 100 and dx1
	 * 409.
	 */
	float dx,dy;
	private float dx1,dy1;
	ColorGameBlock colorGameBlock;
	/**
	 * Finger position at the press. Subtracting dx and dy from it gives the held tile's corner
	 * before the drag.
	 */
	private float priviousX,priviousY;
	private boolean move=false;
	/**
	 * -1 means no tile is held; after a hit it is the last index of colorBlock.
	 */
	private int currentPoint=-1;
	/**
	 * Stays false until scatterBlocks runs and becomes false again after a win, so touches are
	 * ignored in both cases.
	 */
	boolean CLICKABLE=false;
	private Context context;
	int MOVE_COUNT=0;
	RefrenceWraper refrenceWraper;
	Random random;

	public ColorGameView(Context context,AttributeSet attrs) {
		super(context,attrs);
		// The context must be a ColorGameScreen, or this cast throws.
		refrenceWraper=RefrenceWraper.getRefrenceWraper((ColorGameScreen)context);
		this.context=context;
		random=new Random();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The canvas size is saved for the drag bounds in ACTION_MOVE, and it stays 0 until the
		// first draw.
		canvasWidth=canvas.getWidth();
		canvasheight=canvas.getHeight();
		for (int i = 0; i <refrenceWraper.getGameHandler().colorBlock.size(); i++) {
			canvas.drawBitmap(refrenceWraper.getGameHandler().colorBlock.get(i).getBitmap(), refrenceWraper.getGameHandler().colorBlock.get(i).getLeftCo(), refrenceWraper.getGameHandler().colorBlock.get(i).getTopCo(), null);
		}
	}
	
	public void scatterBlocks(){
		for (int i = 0; i <refrenceWraper.getGameHandler().colorBlock.size(); i++) {
			refrenceWraper.getGameHandler().colorBlock.get(i).setLeftCo(randomValueX());
			refrenceWraper.getGameHandler().colorBlock.get(i).setTopCo(randomValueY());
		}
		invalidate();
		CLICKABLE=true;
	}
		// Random positions for scattering the blocks
	private float randomValueY(){
		// The range is the view's width, 94.4% of the screen's, as ColorGameScreen sizes it. Values
		// past width - cellWidth are pulled back by one cell. Example: width 1019, cell 509, 900
		// becomes 391.
		int totalHeight=(int) (context.getResources().getDisplayMetrics().widthPixels*94.4/100);
		int val=random.nextInt(totalHeight);
		return val>(totalHeight-refrenceWraper.getGameHandler().cellWidth)?(val-refrenceWraper.getGameHandler().cellWidth):val;
	}
	/**
	 * Positions left of gridX + 20 move 20 px right, and those past width - cellWidth move back
	 * one cell. With width 1019, cell 509 and gridX 0, 10 becomes 30 and 700 becomes 191.
	 */
	private float randomValueX(){
		int totalWidth=(int) (context.getResources().getDisplayMetrics().widthPixels*94.4/100);
		int val=random.nextInt(totalWidth);
		return val<((int)refrenceWraper.getGameHandler().gridX+20)?(val+20):val>(totalWidth-refrenceWraper.getGameHandler().cellWidth)?(val-refrenceWraper.getGameHandler().cellWidth):val;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(CLICKABLE){
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			priviousX=event.getX();
			priviousY=event.getY();
			// The topmost tile under the finger is taken and moved to the end so it draws on top.
			for (int i = refrenceWraper.getGameHandler().colorBlock.size()-1; i >=0; i--) {
				colorGameBlock=refrenceWraper.getGameHandler().colorBlock.get(i);
				if (event.getX()>=colorGameBlock.getLeftCo() && event.getX()<=colorGameBlock.getLeftCo()+colorGameBlock.getCellWidth() 
						&& event.getY()>=colorGameBlock.getTopCo() && event.getY()<=colorGameBlock.getTopCo()+colorGameBlock.getCellWidth()) {
					refrenceWraper.getGameHandler().colorBlock.remove(i);
					refrenceWraper.getGameHandler().colorBlock.add(colorGameBlock);
					currentPoint=refrenceWraper.getGameHandler().colorBlock.size()-1;
					dx=event.getX()-refrenceWraper.getGameHandler().colorBlock.get(currentPoint).getLeftCo();
					dy=event.getY()-refrenceWraper.getGameHandler().colorBlock.get(currentPoint).getTopCo();
					dx1=refrenceWraper.getGameHandler().cellWidth-dx;
					dy1=refrenceWraper.getGameHandler().cellWidth-dy;
					break;
				} else {
					colorGameBlock=null;
					currentPoint=-1;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// A release with no tile held neither counts as a move nor changes any position.
			if (currentPoint!=-1) {
				MOVE_COUNT++;
				((ColorGameScreen)context).moveText.setText("Move- "+MOVE_COUNT);
				checkBlockPoints(event);
				invalidate();
				checkResult();
			}
			move=false;
			break;
		case MotionEvent.ACTION_MOVE:
			
			// A step is applied only if the whole tile stays inside the canvas; otherwise the tile
			// stays where it was. With a 1019 px canvas and dx1 409, x must stay below 610.
			if(currentPoint!=-1 && event.getX()-dx>0 && event.getX()+dx1<canvasWidth && event.getY()-dy>0 && event.getY()+dy1<canvasheight ) {
				refrenceWraper.getGameHandler().colorBlock.get(currentPoint).setLeftCo(event.getX()-dx);
				refrenceWraper.getGameHandler().colorBlock.get(currentPoint).setTopCo(event.getY()-dy);
				invalidate();
			}
			
			break;
		default:
			break;
		}
		}
		return true;
	}
	/**
	 * Finds the grid cell that holds the drop point. A tile lying exactly on that cell's corner is
	 * sent to the held tile's starting corner, and the held tile takes the cell; an empty cell
	 * just receives the held tile. A drop outside every cell leaves the tile where it was dropped.
	 */
	private void checkBlockPoints(MotionEvent event){
		boolean cellEmpty=true;
		for (int i = 0; i <refrenceWraper.getGameHandler().gridPoint.size(); i++) {
			float x=refrenceWraper.getGameHandler().gridPoint.get(i).x;
			float y=refrenceWraper.getGameHandler().gridPoint.get(i).y;
			int cellWidth=refrenceWraper.getGameHandler().colorBlock.get(currentPoint).getCellWidth();
			if (event.getX()>=x && event.getX()<=cellWidth+x && event.getY()>=y && event.getY()<=cellWidth+y ) {
				for (int k = 0; k <refrenceWraper.getGameHandler().gridPoint.size(); k++) {
					if (x==refrenceWraper.getGameHandler().colorBlock.get(k).getLeftCo() && y==refrenceWraper.getGameHandler().colorBlock.get(k).getTopCo()) {
						cellEmpty=false;
						refrenceWraper.getGameHandler().colorBlock.get(k).setLeftCo(priviousX-dx);
						refrenceWraper.getGameHandler().colorBlock.get(k).setTopCo(priviousY-dy);
						refrenceWraper.getGameHandler().colorBlock.get(currentPoint).setLeftCo(x);
						refrenceWraper.getGameHandler().colorBlock.get(currentPoint).setTopCo(y);
					}
				}
				if (cellEmpty) {
					refrenceWraper.getGameHandler().colorBlock.get(currentPoint).setLeftCo(x);	
					refrenceWraper.getGameHandler().colorBlock.get(currentPoint).setTopCo(y);
				return;
				}	
			}
		}
	}
	/**
	 * Counts the tiles lying exactly on gridPoint at their Id; the exact float comparison works
	 * because snapping copies those same grid values. When the count reaches the cell count, a
	 * toast shows, and 400 ms later the win popup opens, the move count resets and touch is
	 * disabled.
	 */
	private void checkResult(){
		int resultCounter=0;
		for (int i = 0; i <refrenceWraper.getGameHandler().gridPoint.size(); i++) {
		int id=refrenceWraper.getGameHandler().colorBlock.get(i).getId();	
		float x=refrenceWraper.getGameHandler().gridPoint.get(id).x;
		float y=refrenceWraper.getGameHandler().gridPoint.get(id).y;
		if (x==refrenceWraper.getGameHandler().colorBlock.get(i).getLeftCo() && y==refrenceWraper.getGameHandler().colorBlock.get(i).getTopCo()) {
			resultCounter++;
			if (resultCounter==refrenceWraper.getGameHandler().gridPoint.size()) {
				Toast.makeText(context,"Game IS COMPLETE" , Toast.LENGTH_SHORT).show();
				Handler handler=new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						((ColorGameScreen)context).winPopUp.setVisibility(View.VISIBLE);
						MOVE_COUNT=0;
						CLICKABLE=false;
						
					}
				}, 400);
			}
		}	
		}
	}
	
	
	
	/**
	 * Recycles the tile bitmaps when the screen is destroyed, once nothing draws them any more.
	 */
	void clearBitmap(){
		for (int  i = 0; i <refrenceWraper.getGameHandler().colorBlock.size(); i++) {
			Bitmap bitmap=refrenceWraper.getGameHandler().colorBlock.elementAt(i).getBitmap();
			bitmap.eraseColor(Color.TRANSPARENT);
			if (bitmap!=null) {
				bitmap.recycle();
			}	
		}
	}
}
