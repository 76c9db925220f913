/*
 * On animation end, posts a Model3DHideRunnable to the multi-view, so hiding the primary image and
 * clearing its animation happen after this callback returns.
 */
package com.evrotia.golauncher.common.ui.gl;

import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationListenerAdapter;

class Model3DHideAnimationListener extends AnimationListenerAdapter {
	final GLModel3DMultiView multiView;

	Model3DHideAnimationListener(GLModel3DMultiView multiView) {
		this.multiView = multiView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.multiView.post(new Model3DHideRunnable(this));
	}

}
