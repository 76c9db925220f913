/*
 * Sets the primary image to View.GONE, then clears its animation; it runs via post from
 * Model3DHideAnimationListener after an animation ends.
 */
package com.evrotia.golauncher.common.ui.gl;

import android.view.View;

class Model3DHideRunnable implements Runnable {
	final Model3DHideAnimationListener owner;

	Model3DHideRunnable(Model3DHideAnimationListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.multiView.primaryImage.setVisibility(View.GONE);
		this.owner.multiView.primaryImage.clearAnimation();
	}
}
