/*
 * Subclass of ValueAnimator bound to a GLGuideMenuContainer. Its evaluate is empty and computes
 * nothing itself.
 */
package com.evrotia.golauncher.guide;

import com.go.gl.animator.ValueAnimator;

class MenuScaleAnimator extends ValueAnimator {

	final GLGuideMenuContainer container;// owner instance

	MenuScaleAnimator(GLGuideMenuContainer owner) {
		super();
		this.container = owner;
	}

	@Override
	protected void evaluate(float fraction, int start, int end) {
	}
}
