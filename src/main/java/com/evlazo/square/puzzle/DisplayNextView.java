package com.evlazo.square.puzzle;

import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Animation listener that, when the animation ends, hands its stored flag, image and two image ids
 * to a SwapViews.
 */
public final class DisplayNextView implements Animation.AnimationListener {
	
	private int mStartImage,mEndColorImage;
	private boolean mCurrentView;
	ImageView image;

	public DisplayNextView(boolean currentView,ImageView image,int startImage,int endImage) {
		mCurrentView=currentView;
		this.image=image;
		mStartImage=startImage;
		mEndColorImage=endImage;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Posted, so it runs on a later pass of the UI loop after this callback returns.
		image.post(new SwapViews(mCurrentView,image,mStartImage,mEndColorImage));
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
