/*
 * On each frame, copies the animated float into the menu container's alpha and redraws.
 */
package com.evrotia.golauncher.guide;

import com.go.gl.animator.FloatValueAnimator;
import com.go.gl.animator.ValueAnimator;
import com.go.gl.animator.ValueAnimator.AnimatorUpdateListener;

class MenuAlphaUpdateListener implements AnimatorUpdateListener {

	final GLGuideMenuContainer container;

	MenuAlphaUpdateListener(GLGuideMenuContainer owner) {
		this.container = owner;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		// The int cast truncates, so 127.9 becomes 127. No clamping is done here.
		this.container.alpha = (int) ((FloatValueAnimator) animator).getAnimatedValue();
		this.container.invalidate();
	}
}
