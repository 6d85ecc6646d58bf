/*
 * Builds a grid of four-edged tiles with color numbers 0 to 7, where each tile's left edge matches
 * its left neighbour's right edge and its top edge matches the upper neighbour's bottom edge.
 * runGameAlgo gives the GameHandler a new Box grid, and fillBoxArray fills it row by row, left to
 * right, redrawing every cell after the first until checkDuplicacy finds no equal earlier tile.
 * printData then logs each tile and any duplicate pair.
 */
package com.evlazo.square.puzzle.gamealgo;

import android.util.Log;

import com.evlazo.square.puzzle.GameHandler;
import com.evlazo.square.puzzle.RefrenceWraper;

import java.util.Random;
import java.util.Vector;

public class AlgoLogic 
{
	/**
	 * The length, 8, sets how many colors exist; a cell draws up to four distinct ones, so fewer
	 * than four would hand randomMethod a range of zero.
	 */
	static int[] colorArray =new int[8]; 
	/**
	 * Shared retry flag, reset to true before each cell so every retry loop runs at least once.
	 */
	static boolean DUPLICACY=true;
	RefrenceWraper refrenceWraper;
	static {
		
		colorArray[0] = 0;	
		colorArray[1] = 1;
		colorArray[2] = 2;
		colorArray[3] = 3;
		colorArray[4] = 4;
		colorArray[5] = 5;
		colorArray[6] = 6;
		colorArray[7] = 7;
 	}
	static String[] checkArray;
	public AlgoLogic(RefrenceWraper refrenceWraper)
	{
		this.refrenceWraper=refrenceWraper;
	}
 	public void runGameAlgo(int numOfRow,int numOfCol)
 	{
 		GameHandler gameHandler=refrenceWraper.getGameHandler();
 		// Cells must be filled in order because each one reads its left and upper neighbours.
 		gameHandler.boxArray = new Box[numOfRow][numOfCol];
 		fillBoxArray(colorArray,numOfRow,numOfCol,gameHandler.boxArray);
 	}
 	
 	/**
 	 * Builds a fresh list 0..7 for each cell and each retry. Only the length of colorArray is used, so the list
 	 * holds indices, not the array's values.
 	 */
 	private static Vector<Integer> colorVectorMethod()
 	{
 		Vector<Integer> colorVector = new Vector<Integer>();
 		for(int i=0;i<colorArray.length;i++)
 		{
 			colorVector.add(i); 		
 		}
 		return colorVector;
 	}
 	private static void fillBoxArray(int[] colorArray, int numOfRow, int numOfCol,Box[][] boxArray) {

 		for(int i=0;i<numOfRow;i++)
 		{
 			for(int j=0;j<numOfCol;j++)
 			{
 				Vector<Integer> colorVector=colorVectorMethod();
 				int index=-1;
 				int c =-1;
 				Box obj = new Box();
 				DUPLICACY = true;
 	 			// The first cell has no neighbours and nothing before it, so it takes four
 	 			// distinct random colors with no duplicate check.
 	 			if(i==0 && j== 0)
	 			{
 	 				index=randomMethod(colorVector.size());
 	 				obj.setLeftColor(colorVector.get(index));
 	 				colorVector.remove(index);
 	 				index=randomMethod(colorVector.size());
 	 				obj.setTopColor(colorVector.get(index));
 	 				colorVector.remove(index);
 	 				index=randomMethod(colorVector.size());
 	 				obj.setRightColor(colorVector.get(index));
 	 				colorVector.remove(index);
 	 				index=randomMethod(colorVector.size());
 	 				obj.setBottomColor(colorVector.get(index));
 	 	 			boxArray[i][j] = obj;
	 			}
 				else if(i==0)
	 			{
 					while(DUPLICACY)
 					{
		 					colorVector=colorVectorMethod();
		 					Box left = boxArray[i][j-1];
		 					obj.setLeftColor(left.getRightColor());
		 					// remove(int) removes by position, which equals the color here because
		 					// the list is a fresh 0..7.
		 					colorVector.remove(obj.getLeftColor());
		 					index=randomMethod(colorVector.size());
							obj.setTopColor(colorVector.get(index));
		 					colorVector.remove(index); 
		 					index=randomMethod(colorVector.size());
		 					obj.setRightColor(colorVector.get(index));
		 					colorVector.remove(index);
		 					index=randomMethod(colorVector.size());
		 					obj.setBottomColor(colorVector.get(index)); 		
		 		 			// On a duplicate the loop redraws; left stays fixed by the neighbour,
		 		 			// so only top, right and bottom change.
		 		 			DUPLICACY=checkDuplicacy(boxArray,obj,i,j);
							if (!DUPLICACY){
								boxArray[i][j] = obj;}}
	 			}
	 			else
	 			{
 					if(j!=0)
	 				{
 						while(DUPLICACY)
 						{
							// Each pass removes from a full list again.
							colorVector=colorVectorMethod();
							Box left = boxArray[i][j-1];
							obj.setLeftColor(left.getRightColor());
							colorVector.remove(obj.getLeftColor());
						 	// set top
							Box up = boxArray[i-1][j];
		 					obj.setTopColor(up.getBottomColor());
		 					// Drops the top color by value; if top equals left it is already gone
		 					// and nothing is dropped.
		 					for(int k=0;k<colorVector.size();k++)
			 					{
			 						if(colorVector.get(k) == up.getBottomColor())
			 						{
			 							colorVector.remove(k); 
			 						}
			 					}
			 					index = randomMethod(colorVector.size());
			 					obj.setRightColor(colorVector.get(index));
			 					colorVector.remove(index);
			 					index = randomMethod(colorVector.size());
			 					obj.setBottomColor(colorVector.get(index));
							// The next cell takes this right color as its left and the upper-right
							// bottom as its top, so a match swaps right and bottom to keep them
							// apart. Example: right 4, bottom 6, upper-right bottom 4 gives right
							// 6, bottom 4.
							if(j < numOfCol-1)
	 						{
	 							if(obj.getRightColor() == boxArray[i-1][j+1].getBottomColor())
		 						{
		 							c=obj.getRightColor();
		 							obj.setRightColor(obj.getBottomColor());
		 							obj.setBottomColor(c);
		 						}
	 						}
					 		DUPLICACY=checkDuplicacy(boxArray,obj,i,j);
					 		if(!DUPLICACY)
					 			boxArray[i][j] = obj;
 						}
	 				}
	 				else
	 				{
	 					while(DUPLICACY)
	 					{
		 					colorVector=colorVectorMethod();
		 					Box up1 = boxArray[i-1][j];
		 					obj.setTopColor(up1.getBottomColor());
		 					colorVector.remove(obj.getTopColor());
		 					index = randomMethod(colorVector.size());
			 				obj.setLeftColor(colorVector.get(index));
			 				colorVector.remove(index);
			 				index = randomMethod(colorVector.size());
			 				obj.setRightColor(colorVector.get(index));
			 				colorVector.remove(index);
			 				index = randomMethod(colorVector.size());
			 				obj.setBottomColor(colorVector.get(index));
			 				colorVector.remove(index);
			 				// Same swap as in the inner columns, protecting the next cell's left
			 				// and top.
			 				if(j < numOfCol-1)
	 		 				{
	 		 					if(obj.getRightColor() == boxArray[i-1][j+1].getBottomColor())
		 		 						{
		 		 							c=obj.getRightColor();
		 		 							obj.setRightColor(obj.getBottomColor());
		 		 							obj.setBottomColor(c);
		 		 						}
	 		 				}
				 		 DUPLICACY=checkDuplicacy(boxArray,obj,i,j);
				 		 if(!DUPLICACY)
				 			 boxArray[i][j] = obj;
	 					}
	 				}
	 			}
 	 	}
 	}
 		printData(numOfRow,numOfCol,boxArray);
 	}
 	
 	/**
 	 * Returns true if obj equals any box stored before cell (r, c): every box in rows 0..r-1 and
 	 * the boxes in columns 0..c-1 of row r. For r=0, c=0 nothing is compared and the result is false.
 	 */
 	private static boolean checkDuplicacy(Box[][] boxArray, Box obj,int r,int c)
	{
		for(int i =0;i<=r;i++)
		{
			for(int j=0;j<(i<r?boxArray[i].length:c);j++)
			{
				if(obj.isEqual(boxArray[i][j]))
					return true;
			}
		}
		return false;
	}
 	
 	private static void printData(int r,int c,Box[][] boxArray)
 	{
 		checkArray=new String[r*c];
 		int count=0;
 		for(int i=0;i<r;i++)
 		{
 			for(int j=0;j<c;j++)
 			{
 				Log.e("", "--"+boxArray[i][j].getLeftColor()+"--"+
					boxArray[i][j].getTopColor()+"--"+
					boxArray[i][j].getRightColor()+"--"+
					boxArray[i][j].getBottomColor());
 			
 		        // Colors are single digits, so left 3, top 0, right 5, bottom 1 gives the key
 		        // "3051".
 		        checkArray[count]=""+boxArray[i][j].getLeftColor()+boxArray[i][j].getTopColor()+boxArray[i][j].getRightColor()+boxArray[i][j].getBottomColor();
 		        count++;
 			}
 		}
 		for(int i=0;i<checkArray.length;i++)
 		{
 			for (int j =i+1;j<checkArray.length;j++)
 			{
 				// All keys have four digits, so two parse equal only when the strings match;
 				// "0123" parses to 123 without clashing.
 				if(Integer.parseInt(checkArray[i])==Integer.parseInt(checkArray[j]))
 				{
 					Log.e("Duplicacy", ""+checkArray[i]);
 				}
 			}
 		}
 	}
 	/**
 	 * Returns 0..range-1; Random.nextInt throws when range is zero or less.
 	 */
 	private static int randomMethod(int range) {
 		Random idGenerator = new Random();
 		return idGenerator.nextInt(range);
 	}
}
