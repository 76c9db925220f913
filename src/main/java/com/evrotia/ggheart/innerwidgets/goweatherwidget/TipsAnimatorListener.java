package com.evrotia.ggheart.innerwidgets.goweatherwidget;

import android.animation.ValueAnimator;

/**
 * Moves the tip image by the animated fraction of its height.
 */
class TipsAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
	final GLWallpaperTipsView view;

	TipsAnimatorListener(GLWallpaperTipsView view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		view.offsetRatio = (Float) animation.getAnimatedValue();
		view.invalidate();
	}
}
