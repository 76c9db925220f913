/*
 * On each frame, sets the menu container's cakeY to the animated float and redraws. menuY is left
 * unchanged, so only the cake moves.
 */
package com.evrotia.golauncher.guide;

import com.go.gl.animator.FloatValueAnimator;
import com.go.gl.animator.ValueAnimator;
import com.go.gl.animator.ValueAnimator.AnimatorUpdateListener;

class MenuOffsetUpdateListener implements AnimatorUpdateListener {

	final GLGuideMenuContainer container;// owner

	MenuOffsetUpdateListener(GLGuideMenuContainer owner) {
		this.container = owner;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		this.container.cakeY = ((FloatValueAnimator) animator).getAnimatedValue();
		this.container.invalidate();
	}
}
