/*
 * Holds the shared game objects for the whole process. getRefrenceWraper creates one instance on
 * its first call and returns that same instance afterwards. Each getter builds its object on first
 * use and then caches it. Construction builds AlgoLogic and ScreenDimention at once and registers
 * the click sound under id 1. The class also reads and writes string values in SharedPreferences
 * named after the package.
 */
package com.evlazo.square.puzzle;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.evlazo.square.puzzle.gamealgo.AlgoLogic;

public class RefrenceWraper
{
	public static RefrenceWraper refrenceWraper=null;
	AlgoLogic algoLogic;
	SoundManager soundManager;
	GameHandler gameHandler;
	Activity activity;
	ScreenDimention screenDimention;
	DatabaseClass databaseClass;
	
	/**
	 * Only the first Activity passed in is kept. Later calls to getRefrenceWraper return the
	 * existing instance and ignore their argument, so activity may refer to an earlier screen.
	 */
	public RefrenceWraper(Activity activity)
	{
		this.activity=activity;
		getAlgoLogic();
		getScreenDimention();
		
		getSoundManager().initSounds(activity.getApplicationContext());
		getSoundManager().addSound(1, R.raw.click_on);
		new StoreType();
	}
	
	public static RefrenceWraper getRefrenceWraper(Activity activity)
	{
		if(refrenceWraper==null)
		{
			refrenceWraper=new RefrenceWraper(activity);
		}
		
		return refrenceWraper;
	}

	public SoundManager getSoundManager()
	{
		if(soundManager==null)
		{
			soundManager=new SoundManager();
		}
		
		return soundManager;
	}
	
	
	
	public ScreenDimention getScreenDimention()
	{
		if(screenDimention==null)
		{
			screenDimention=new ScreenDimention(this,activity);
		}
		
		return screenDimention;
	}
	
	
	public AlgoLogic getAlgoLogic()
	{
		if(algoLogic==null)
		{
			algoLogic=new AlgoLogic(this);
		}
		
		return algoLogic;
	}
	
	public GameHandler getGameHandler()
	{
		if(gameHandler==null)
		{
			gameHandler=new GameHandler(this);
		}
		return gameHandler;
	}
	
	public DatabaseClass getDatabaseClass()
	{
		if(databaseClass==null)
		{
			databaseClass=new DatabaseClass(this);
		}
		return databaseClass;
	}
	
	
	public String getRecordStore(Activity activity,String key)
	{
		// Returns null when the key has never been stored.
		return activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getString(key, null);
	}
	
	public void addRecordStore(Activity activity,String key, String value)
	{
		SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		// commit() writes synchronously, so the value is stored before this method returns.
		editor.commit();
	}
	
}
