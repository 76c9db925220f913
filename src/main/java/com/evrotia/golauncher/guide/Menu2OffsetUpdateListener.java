/*
 * On each frame, moves the second menu container to the animated y. While enabled is set, it also
 * fades alpha across an 18 dp rise above baseY.
 */
package com.evrotia.golauncher.guide;

import com.go.gl.animator.FloatValueAnimator;
import com.go.gl.animator.ValueAnimator;
import com.go.gl.animator.ValueAnimator.AnimatorUpdateListener;
import com.evrotia.golauncher.utils.ScreenMetrics;

class Menu2OffsetUpdateListener implements AnimatorUpdateListener {

	final GLGuideMenuContainer2 container;// owner

	Menu2OffsetUpdateListener(GLGuideMenuContainer2 owner) {
		this.container = owner;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		this.container.currentY = ((FloatValueAnimator) animator).getAnimatedValue();
		if (this.container.enabled) {
			// alpha is 255 at baseY and 0 at baseY plus 18 dp. If 18 dp maps to 36 px, currentY at
			// baseY plus 9 gives 27 / 36 × 255, which the cast truncates to 191.
			this.container.alpha = (int) ((this.container.baseY + ScreenMetrics.dipToPx(18f) - this.container.currentY)
					/ ScreenMetrics.dipToPx(18f) * 255f);
		}

		this.container.invalidate();
	}
}
