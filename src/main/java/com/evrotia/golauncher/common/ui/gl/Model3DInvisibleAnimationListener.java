/*
 * Same deferred pattern as the hide listener, but it posts a Model3DInvisibleRunnable, so the
 * primary image ends invisible instead of gone once the callback returns.
 */
package com.evrotia.golauncher.common.ui.gl;

import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationListenerAdapter;

class Model3DInvisibleAnimationListener extends AnimationListenerAdapter {
	final GLModel3DMultiView multiView;

	Model3DInvisibleAnimationListener(GLModel3DMultiView mutilView) {
		this.multiView = mutilView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.multiView.post(new Model3DInvisibleRunnable(this));
	}
}
