/*
 * On each frame of the appear animation, stores the animated float as the contact container's
 * offsetX, derives a tilt from it and redraws.
 */
package com.evrotia.golauncher.guide;

import android.util.Log;

import com.go.gl.animator.FloatValueAnimator;
import com.go.gl.animator.ValueAnimator;
import com.go.gl.animator.ValueAnimator.AnimatorUpdateListener;

class AppearRotateUpdateListener implements AnimatorUpdateListener {

	final GLGuideAppDrawerContactContainer container;// owner,

	AppearRotateUpdateListener(GLGuideAppDrawerContactContainer owner) {
		this.container = owner;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		this.container.offsetX = ((FloatValueAnimator) animator).getAnimatedValue();
		// Tilt grows in step with offsetX. With dollWidth 200, an offsetX of 200 gives 45 and an
		// offsetX of 100 gives 22.5. A dollWidth of 0 makes the float division infinite or NaN.
		this.container.rotation = this.container.offsetX / this.container.dollWidth * 45f;
        Log.d("GuideDebug", "mAppearRotate ===== " + this.container.rotation);
		this.container.invalidate();
	}
}
