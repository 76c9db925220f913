/*
 * On each frame, moves the menu to the animated y and keeps the cake a fixed distance below it.
 * When visibleFlag is set, it also sets alpha from how far the menu is from targetY.
 */
package com.evrotia.golauncher.guide;

import com.go.gl.animator.FloatValueAnimator;
import com.go.gl.animator.ValueAnimator;
import com.go.gl.animator.ValueAnimator.AnimatorUpdateListener;
import com.evrotia.golauncher.utils.ScreenMetrics;

class MenuPositionUpdateListener implements AnimatorUpdateListener {

	final GLGuideMenuContainer container;// owner instance

	final boolean visibleFlag;

	MenuPositionUpdateListener(GLGuideMenuContainer owner, boolean visible) {
		this.container = owner;
		this.visibleFlag = visible;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		this.container.menuY = ((FloatValueAnimator) animation).getAnimatedValue();

		if (this.visibleFlag) {
			// Gives (menuY − targetY) / (screenHeight − targetY) × 450. With targetY 0 and
			// screenHeight 1920, menuY 960 gives 225 and menuY 1920 gives 450, so values above 255
			// occur near the bottom.
			this.container.alpha = (int) ((this.container.menuY - this.container.targetY) / (ScreenMetrics.screenHeight - this.container.targetY) * 450f);
		}

		// The cake always sits 139 dp below menuY.
		this.container.cakeY = this.container.menuY + ScreenMetrics.dipToPx(139f);
		this.container.invalidate();
	}
}
