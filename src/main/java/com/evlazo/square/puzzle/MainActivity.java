/*
 * Runs the main menu screen. onCreate connects the menu buttons to onClick, starts loading an
 * interstitial ad, sets up a hidden exit panel with its own listener, and places a small banner
 * ad. Back toggles the exit panel through exit() and the isExit flag. On that panel, home shows
 * the interstitial if it has loaded and then closes the activity, and continue hides the panel
 * again. Every tap first plays the click sound through the GameHandler of the RefrenceWraper
 * singleton, so the wrapper must be fetched before any listener can fire.
 */
package com.evlazo.square.puzzle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity implements View.OnClickListener{

	 private InterstitialAd interstitial;
	 /**
	  * Records whether exitLayout is showing. exit() chooses the toggle direction from this flag
	  * alone, so every place that hides or shows the panel must update it too.
	  */
	 boolean isExit=false;
	 RefrenceWraper refrenceWraper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// Fetched before init() registers listeners, because both click handlers call
		// refrenceWraper.getGameHandler() on every tap.
		refrenceWraper=RefrenceWraper.getRefrenceWraper(MainActivity.this);
		init();
		
		
		AdLeadBoltClass.leadBoltAds(this);
		
		// Loading starts at screen creation so the ad can be ready before home is pressed, where
		// isLoaded() decides whether it shows.
		interstialAds();
		
		exitInit();
		
		adsLoad();
		
	}
	
	private void adsLoad()
	{
		
		LinearLayout adsLayout=(LinearLayout)findViewById(R.id.gametimeAdsLayout);
		
		AdsHandler.showSmallAd(this, adsLayout);
		
	}
	
	private void interstialAds()
	{
		this.interstitial = new InterstitialAd(this);
		
		interstitial.setAdUnitId(StoreType.admob_id_large);

	    // Create ad request.
	    AdRequest adRequest = new AdRequest.Builder().build();
	    
	    interstitial.loadAd(adRequest);
		
	}

	public void exitInit()
	{
		// set Buttons...
		((Button)findViewById(R.id.homeButton)).setOnClickListener(exitClickListener);
		((Button)findViewById(R.id.continueButton)).setOnClickListener(exitClickListener);

		
		// Show the large ad in the exit layout
		
		LinearLayout layout = (LinearLayout)findViewById(R.id.adsViwer);
		
		AdsHandler.showLargeAd(this, layout);

	}

	/**
	 * The first back press shows the panel and the second hides it again. The activity is never
	 * finished from here, only from the panel's home button.
	 */
	public void exit(){
		LinearLayout ll=(LinearLayout)findViewById(R.id.exitLayout);
		if(isExit){
			ll.setVisibility(View.GONE);
			isExit=false;
		}
		else
		{
			ll.setVisibility(View.VISIBLE);
			isExit=true;
		}
	}

	View.OnClickListener exitClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			
			refrenceWraper.getGameHandler().playSound();
			if (v.getId() == R.id.homeButton)
			{

				// An ad that is still loading is skipped without waiting, and finish() runs in
				// either case.
				if (interstitial.isLoaded()) {
					interstitial.show();
					
					
				} 
				
					finish();
				
			}
			else if (v.getId() == R.id.continueButton)
			{

				LinearLayout ll=(LinearLayout)findViewById(R.id.exitLayout);
				ll.setVisibility(View.GONE);
				isExit=false;
			}
		}
	};
	
	@Override
    public void onBackPressed() {
        this.exit();
    }
	
	private void init()
	{
		((Button)findViewById(R.id.playButton)).setOnClickListener(this);
		((Button)findViewById(R.id.moregamesButton)).setOnClickListener(this);
		((Button)findViewById(R.id.reviewButton)).setOnClickListener(this);
		((Button)findViewById(R.id.helpButton)).setOnClickListener(this);
		((ImageView)findViewById(R.id.soundButton)).setOnClickListener(this);
		
		
		
	}

	@Override
	public void onClick(View v) {

		// Played before the branch below, so the sound toggle plays the click using the flag's old
		// value.
		refrenceWraper.getGameHandler().playSound();
		
		if(v.getId()==R.id.playButton)
		{
			Intent intent=new Intent(this,CategoryScreen.class);
			startActivity(intent);
		}
		else if( v.getId()==R.id.moregamesButton)
		{
			ReviewHandler.downloadFreeApps(this);
		}
		else if(v.getId()==R.id.reviewButton)
		{
			ReviewHandler.startReview(this);
		}
		else if(v.getId()==R.id.helpButton)
		{
			Intent intent=new Intent(this,HelpScreen.class);
			startActivity(intent);
			
		}
		else if(v.getId()==R.id.soundButton)
		{
			// The flag lives on the shared GameHandler, so any screen that gets the wrapper
			// through getRefrenceWraper sees the same setting. The icon is swapped to match.
			if(refrenceWraper.getGameHandler().sound)
			{
				refrenceWraper.getGameHandler().sound=false;
				((ImageView)findViewById(R.id.soundButton)).setBackgroundResource(R.drawable.sound_off);
				
			}
			else
			{
				refrenceWraper.getGameHandler().sound=true;
				((ImageView)findViewById(R.id.soundButton)).setBackgroundResource(R.drawable.sound_on);
				
			}
		}

	}

}
