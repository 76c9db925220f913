/*
 * Once the fade-out animation of GLGuideToSquareContainer ends, sets the container invisible. The
 * fade alone leaves it visible. The other callbacks are empty.
 */
package com.evrotia.golauncher.guide;

import com.go.gl.animation.Animation;
import com.go.gl.animation.Animation.AnimationListener;

class SquareHideListener implements AnimationListener {

	final GLGuideToSquareContainer container;// owner instance

	SquareHideListener(GLGuideToSquareContainer owner) {
		this.container = owner;
	}

	@Override
	public void onAnimationProcessing(Animation animation, float interpolatedTime) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.container.setVisible(false);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
