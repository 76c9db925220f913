/*
 * Sets the primary image to View.INVISIBLE and clears its animation; it differs from
 * Model3DHideRunnable only in using INVISIBLE instead of GONE.
 */
package com.evrotia.golauncher.common.ui.gl;

import android.view.View;

class Model3DInvisibleRunnable implements Runnable {
	final Model3DInvisibleAnimationListener owner;

	Model3DInvisibleRunnable(Model3DInvisibleAnimationListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.multiView.primaryImage.setVisibility(View.INVISIBLE);
		this.owner.multiView.primaryImage.clearAnimation();
	}
}
