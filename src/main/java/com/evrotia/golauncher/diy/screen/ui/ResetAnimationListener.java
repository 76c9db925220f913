/*
 * Each time the animation repeats, resets the owner's origin to 0,0 and its scale to 1, so every
 * cycle starts from those values.
 */
package com.evrotia.golauncher.diy.screen.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ResetAnimationListener extends AnimatorListenerAdapter {
	final ViewShiftAnimator owner;

	ResetAnimationListener(ViewShiftAnimator owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		owner.originX = 0;
		owner.originY = 0;
		owner.originScale = 1;
	}
}
