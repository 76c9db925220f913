/*
 * Once the contact animation ends, passes the container's stored params message to the container's
 * listener. The other callbacks do nothing.
 */
package com.evrotia.golauncher.guide;

import com.go.gl.animator.Animator;
import com.go.gl.animator.Animator.AnimatorListener;

class ContactEndListener implements AnimatorListener {

	final GLGuideAppDrawerContactContainer container;// owner,

	ContactEndListener(GLGuideAppDrawerContactContainer owner) {
		this.container = owner;
	}

	@Override
	public void onAnimationStart(Animator animator) {
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		// No null check is made, so the container's listener must be set before this animation
		// finishes.
		this.container.listener.onMessage(this.container.params);
	}

	@Override
	public void onAnimationCancel(Animator animator) {
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
	}
}
