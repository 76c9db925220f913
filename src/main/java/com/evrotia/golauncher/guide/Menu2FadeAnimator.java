/*
 * Subclass of ValueAnimator bound to a GLGuideMenuContainer2. Its empty evaluate computes no value
 * itself.
 */
package com.evrotia.golauncher.guide;

import com.go.gl.animator.ValueAnimator;

class Menu2FadeAnimator extends ValueAnimator {

	final GLGuideMenuContainer2 container;// owner instance,

	Menu2FadeAnimator(GLGuideMenuContainer2 owner) {
		super();
		this.container = owner;
	}

	@Override
	protected void evaluate(float fraction, int start, int end) {
	}
}
