/*
 * A Runnable that starts a Flip3dAnimation on an ImageView around the view's centre. The animation
 * runs from -90 to 0 when mIsFirstView is true and from 90 to 0 otherwise. It lasts 100 ms,
 * decelerates, and holds its end state. The centre is read from the view's current size when run
 * is called, so the view should be laid out by then.
 */
package com.evlazo.square.puzzle;

import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

public final class SwapViews implements Runnable {
    private boolean mIsFirstView;
    private ImageView image;

    private int mStartImage;
    private int mEndImage;
    
	    public SwapViews(boolean isFirstView,ImageView imageView, int startImage,int endImage) 
	    {
	        mIsFirstView = isFirstView;
	        image=imageView;
	        mStartImage=startImage;
	        mEndImage=endImage;
	    }

	    public void run() 
	    {
	        // Before layout, width and height are 0, which puts the pivot at 0,0 instead of the
	        // centre.
	        final float centerX = image.getWidth() / 2.0f;
	        final float centerY = image.getHeight() / 2.0f;

	        Flip3dAnimation rotation;
	        
	        if (mIsFirstView) 
	        {
	            rotation = new Flip3dAnimation(-90, 0, centerX, centerY);
	            
	        } 
	        else 
	        {
	            rotation = new Flip3dAnimation(90, 0, centerX, centerY);
	        }

	        rotation.setDuration(100);
	        // Without this, the view would return to its pre-animation state as soon as the 100 ms
	        // ends.
	        rotation.setFillAfter(true);
	        rotation.setInterpolator(new DecelerateInterpolator());

	        if (mIsFirstView) 
	        {
	        	image.startAnimation(rotation);
	        } 
	        else 
	        {
	        	image.startAnimation(rotation);
	        }
	    }
	}
