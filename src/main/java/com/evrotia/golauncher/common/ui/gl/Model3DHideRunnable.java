package com.evrotia.golauncher.common.ui.gl;

/**
 * Sets the primary image to visibility 8 and drops its animation.
 */
class Model3DHideRunnable implements Runnable {
	final Model3DHideAnimationListener owner;

	Model3DHideRunnable(Model3DHideAnimationListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.multiView.primaryImage.setVisibility(8);
		this.owner.multiView.primaryImage.clearAnimation();
	}
}
