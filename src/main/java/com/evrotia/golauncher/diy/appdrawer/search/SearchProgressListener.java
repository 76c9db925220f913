/*
 * Copies each animation frame's value into the search view as its slide offset. The animator must
 * produce Float values, or the cast throws ClassCastException.
 */
package com.evrotia.golauncher.diy.appdrawer.search;

import android.animation.ValueAnimator;

class SearchProgressListener implements
                                                   ValueAnimator.AnimatorUpdateListener {
	final GLSearchMain searchMain;

	SearchProgressListener(GLSearchMain searchMain) {
		this.searchMain = searchMain;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		searchMain.setSlideOffset((Float) animator.getAnimatedValue());
	}
}
