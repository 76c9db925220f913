/*
 * Feeds each frame's animated Float into the ColorSelectorView's scale field and redraws the view,
 * so the animator must produce Float values.
 */
package com.evrotia.heart.ui.common;

import android.animation.ValueAnimator;

class ColorAnimatorListener implements ValueAnimator.AnimatorUpdateListener{
	final ColorSelectorView view;
	
	ColorAnimatorListener(ColorSelectorView view){
		this.view = view;
	}
	
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
    	view.scale = (Float) animation.getAnimatedValue();
    	view.invalidate();
    }
}
