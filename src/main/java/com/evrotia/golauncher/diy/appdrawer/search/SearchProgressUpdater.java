/*
 * Each animator update sets the search view's slide offset to the current animated value. That
 * value has to be a Float for the cast to succeed.
 */
package com.evrotia.golauncher.diy.appdrawer.search;

import android.animation.ValueAnimator;

class SearchProgressUpdater implements
                                                   ValueAnimator.AnimatorUpdateListener {
	final GLSearchMain searchMain;

	SearchProgressUpdater(GLSearchMain searchMain) {
		this.searchMain = searchMain;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		searchMain.setSlideOffset((Float) animator.getAnimatedValue());
	}
}
