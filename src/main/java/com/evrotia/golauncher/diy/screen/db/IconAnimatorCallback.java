/*
 * Finishes a move to the dock. When sequence op 12 ends while the animator is still transformable,
 * the view gets a fresh TransformState and the pulse starts. Any other end cancels the pulse.
 */
package com.evrotia.golauncher.diy.screen.db;

import com.evrotia.golauncher.SequenceCallback;
import com.evrotia.golauncher.common.folder.TransformState;

class IconAnimatorCallback implements SequenceCallback {

	final IconAnimator animator;

	IconAnimatorCallback(IconAnimator animator) {
		this.animator = animator;
	}

	@Override
	public void onStart(int op, Object[] elements) {
		// Do nothing
	}

	@Override
	public void onEnd(int op, Object[] elements) {
		if (12 == op && animator.isTransformable()) {
			animator.iconView.setState(new TransformState());
		    animator.startPulse();
		} else {
			animator.cancelPulse();
		}
	}

}
