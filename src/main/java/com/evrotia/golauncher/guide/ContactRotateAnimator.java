/*
 * Subclass of ValueAnimator that keeps its owning contact container. Its evaluate body is empty
 * and computes no frame values.
 */
package com.evrotia.golauncher.guide;

import com.go.gl.animator.ValueAnimator;

class ContactRotateAnimator extends ValueAnimator {

	final GLGuideAppDrawerContactContainer container;// owner,

	ContactRotateAnimator(GLGuideAppDrawerContactContainer owner) {
		this.container = owner;
	}

	@Override
	protected void evaluate(float fraction, int start, int end) {
	}
}
