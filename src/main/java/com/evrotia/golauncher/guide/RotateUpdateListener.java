/*
 * On each frame, stores the animated float as the contact container's offsetX and redraws.
 * Rotation is not recomputed here, so the logged rotation is whatever value was last set
 * elsewhere.
 */
package com.evrotia.golauncher.guide;

import android.util.Log;

import com.go.gl.animator.FloatValueAnimator;
import com.go.gl.animator.ValueAnimator;
import com.go.gl.animator.ValueAnimator.AnimatorUpdateListener;

class RotateUpdateListener implements AnimatorUpdateListener {
	final GLGuideAppDrawerContactContainer container; // owner,

	RotateUpdateListener(GLGuideAppDrawerContactContainer owner) {
		this.container = owner;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		this.container.offsetX = ((FloatValueAnimator) animator).getAnimatedValue();
        Log.d("GuideDebug", "mAppearRotate ===== " + this.container.rotation);
		this.container.invalidate();
	}
}
