/*
 * Locks the owning ScreenBubble's touch and drag handling while an animation runs; when it ends or
 * is cancelled, the bubble is switched to stage 5 and touch is unlocked, with drag left disabled.
 */
package com.evrotia.heart.ui.launcherbubble.screenbubble;

import android.animation.Animator;

class BubbleAnimatorListener implements Animator.AnimatorListener {

	final ScreenBubble owner;

	BubbleAnimatorListener(ScreenBubble screenBubble) {
		owner = screenBubble;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		owner.touchLocked = true;
		owner.dragEnabled = false;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		owner.showStage5();
		owner.touchLocked = false;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		owner.showStage5();
		owner.touchLocked = false;
		owner.dragEnabled = false;
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

}
