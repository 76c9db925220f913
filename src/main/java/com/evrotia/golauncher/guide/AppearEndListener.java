/*
 * Once an appear animation ends, starts the owner contact container's shake animation and sets its
 * rotation back to zero. Only the end callback does anything; start, cancel and repeat are empty.
 */
package com.evrotia.golauncher.guide;

import com.go.gl.animator.Animator;
import com.go.gl.animator.Animator.AnimatorListener;

class AppearEndListener implements AnimatorListener {

	final GLGuideAppDrawerContactContainer container; // owner,

	AppearEndListener(GLGuideAppDrawerContactContainer owner) {
		this.container = owner;
	}

	@Override
	public void onAnimationStart(Animator animator) {
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		this.container.startShakeAnimation();
		// The shake is started before rotation is cleared, and a cancel reaches neither step
		// because onAnimationCancel is empty.
		this.container.rotation = 0.0f;
	}

	@Override
	public void onAnimationCancel(Animator animator) {
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
	}
}
