package com.evrotia.golauncher.guide;

import com.go.gl.animator.Animator;
import com.go.gl.animator.Animator.AnimatorListener;

/**
 * Shows the menu guide when its swing starts; the swing only stops when the return animation
 * cancels it.
 */
class Menu2SwingListener implements AnimatorListener {

	final GLGuideMenuContainer2 container;

	Menu2SwingListener(GLGuideMenuContainer2 owner) {
		this.container = owner;
	}

	@Override
	public void onAnimationStart(Animator animator) {
		this.container.setVisible(true);
		this.container.invalidate();
	}

	@Override
	public void onAnimationEnd(Animator animator) {
	}

	@Override
	public void onAnimationCancel(Animator animator) {
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
	}
}
