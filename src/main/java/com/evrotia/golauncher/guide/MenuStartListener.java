/*
 * Drives the menu opening. It swaps in the open drawable shortly after the animation starts. When
 * the animation ends it clears hasCake and continues with a slide or a fade.
 */
package com.evrotia.golauncher.guide;

import com.go.gl.animator.Animator;
import com.go.gl.animator.Animator.AnimatorListener;

class MenuStartListener implements AnimatorListener {

	final GLGuideMenuContainer container;// owner

	MenuStartListener(GLGuideMenuContainer owner) {
		this.container = owner;
	}

	@Override
	public void onAnimationStart(Animator animator) {
		// The swap is posted to run 60 ms after the start instead of happening inline.
		this.container.postDelayed(new DrawableSwapRunnable(this), 60L);
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		this.container.hasCake = false;
		// The rice-cake variant continues with animateSlide(true, false). The other variant starts
		// the fade animation.
		if (this.container.useRiceCake) {
			this.container.animateSlide(true, false);
		} else {
			this.container.startFadeAnimation();
		}
	}

	@Override
	public void onAnimationCancel(Animator animator) {
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
	}
}
