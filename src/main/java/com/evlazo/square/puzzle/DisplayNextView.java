/*
 * An animation listener: once the animation ends, it posts a SwapViews runnable to the image's
 * message queue with the stored first-view flag and the start and end image ids. Start and repeat
 * events do nothing.
 */
package com.evlazo.square.puzzle;

import android.view.animation.Animation;
import android.widget.ImageView;

public final class DisplayNextView implements Animation.AnimationListener {
	
	private int mStartImage,mEndImage;
	private boolean mIsFirstView;
	ImageView image;

	public DisplayNextView(boolean isFirstView,ImageView image,int startImage,int endImage) {
		mIsFirstView=isFirstView;
		this.image=image;
		mStartImage=startImage;
		mEndImage=endImage;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		image.post(new SwapViews(mIsFirstView,image,mStartImage,mEndImage));
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
