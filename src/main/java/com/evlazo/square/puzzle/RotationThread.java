/*
 * Waits 165 ms off the UI thread, then sets the ImageView background on the UI thread. It uses
 * endImage when isFirstImage is true and startImage otherwise. Only the view update is posted
 * through runOnUiThread, since views must be changed on the UI thread. If the sleep is
 * interrupted, the image stays unchanged.
 */
package com.evlazo.square.puzzle;

import android.app.Activity;
import android.widget.ImageView;

class RotationThread extends Thread 
{

	private boolean isFirstImage;
	private int startImage;
	private  int endImage;
	private ImageView imageView;  
	Activity activity;
	  public RotationThread(boolean isFirstImage, ImageView imageView, int startImage,int endImage,Activity activity) 
	  {
		  this.isFirstImage=isFirstImage;
		  this.startImage=startImage;
		  this.endImage=endImage;
		  this.imageView=imageView;
		  this.activity=activity;
	  }
	  
	  public void run()
	  {
		  try {
			  Thread.sleep(165);
			  activity.runOnUiThread(new Runnable(){

				@Override
				public void run() {
					if(isFirstImage)
					{
						imageView.setBackgroundResource(endImage);
					}
					else
					{
						imageView.setBackgroundResource(startImage);
					}
					
				}
				  
			  });
		  	}
		  catch (InterruptedException e) {
			  e.printStackTrace();
			}
	  }
	  
  
}
