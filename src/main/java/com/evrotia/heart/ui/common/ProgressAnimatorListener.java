/*
 * Pushes each animated Integer into CircleProgressBar.setCurrentProgress. The cast needs an int
 * animator, for example ValueAnimator.ofInt.
 */
package com.evrotia.heart.ui.common;

import android.animation.ValueAnimator;

class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener{
	final CircleProgressBar progressBar; 
	
	ProgressAnimatorListener(CircleProgressBar progressBar){
		this.progressBar = progressBar;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		progressBar.setCurrentProgress((Integer)animation.getAnimatedValue());
	}

}
