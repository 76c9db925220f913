/*
 * When an animation ends, swaps the multi-view's primary image to the stored drawable and then
 * starts the scale-in, so the new image is in place before scaling begins.
 */
package com.evrotia.golauncher.common.ui.gl;

import android.graphics.drawable.Drawable;

import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationListenerAdapter;

class Model3DDrawableListener extends AnimationListenerAdapter {

	final GLModel3DMultiView multiView;
	final Drawable drawable;

	Model3DDrawableListener(GLModel3DMultiView multiView, Drawable drawable) {
		this.multiView = multiView;
		this.drawable = drawable;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.multiView.primaryImage.setImageDrawable(this.drawable);
		this.multiView.startScaleIn();
	}
}
