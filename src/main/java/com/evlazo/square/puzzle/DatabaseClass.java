/*
 * Keeps one score per game as a string in the record store that RefrenceWraper provides, keyed by
 * scoreTypeArray[levelValue - 1], so levelValue runs from 1 to 3. A missing score is stored as "0"
 * on first read, and updateScoreString adds 100 to the parsed value and writes it back.
 */
package com.evlazo.square.puzzle;

import android.app.Activity;

public class DatabaseClass {

	RefrenceWraper refrenceWraper;
	String []scoreTypeArray={"Square_Puzzle","Color_Memory","Image_Finder"};
	
	public DatabaseClass(RefrenceWraper refrenceWraper) {
		this.refrenceWraper=refrenceWraper;
	}
	public String getScoreString(Activity activity,int levelValue){
	String countString=refrenceWraper.getRecordStore(activity, scoreTypeArray[levelValue-1]);
	if (countString==null) {
		countString="0";
		setScoreString(activity, countString,levelValue);
		}
	return countString;
	}
	
	public void setScoreString(Activity activity,String countString,int levelValue){
		refrenceWraper.addRecordStore(activity,scoreTypeArray[levelValue-1], countString);
	}
	
	public int getScore(Activity activity,int levelValue){
		return Integer.parseInt(getScoreString(activity,levelValue));
	}
	
	public void updateScoreString(Activity activity,int levelValue){
		int score=getScore(activity, levelValue); 
		score=score+100;
		setScoreString(activity, score+"",levelValue);
		
	}
	
	
	
	
}
