/*
 * End-of-animation listener that sets the multi-view's magic view to View.INVISIBLE, reading that
 * view from the multi-view at that moment.
 */
package com.evrotia.golauncher.common.ui.gl;

import android.view.View;

import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationListenerAdapter;

class Model3DGoneOnEndListener extends AnimationListenerAdapter {
	final GLModel3DMultiView multiView;

	Model3DGoneOnEndListener(GLModel3DMultiView mutiView) {
		this.multiView = mutiView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		multiView.magicView.setVisibility(View.INVISIBLE);
	}
}
