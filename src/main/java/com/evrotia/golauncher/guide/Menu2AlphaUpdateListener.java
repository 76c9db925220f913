/*
 * On each frame, stores the animated float as the second menu container's currentY, derives alpha
 * from it and redraws.
 */
package com.evrotia.golauncher.guide;

import com.go.gl.animator.FloatValueAnimator;
import com.go.gl.animator.ValueAnimator;
import com.go.gl.animator.ValueAnimator.AnimatorUpdateListener;

class Menu2AlphaUpdateListener implements AnimatorUpdateListener {

	final float alphaScale;

	final GLGuideMenuContainer2 container;

	Menu2AlphaUpdateListener(GLGuideMenuContainer2 guideMenuContainer, float scale) {
		this.container = guideMenuContainer;
		this.alphaScale = scale;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		this.container.currentY = ((FloatValueAnimator) animator).getAnimatedValue();
		// alpha is currentY over alphaScale, times 255. With alphaScale 100, currentY 50 gives 127
		// after the int cast truncates 127.5. Values past alphaScale yield more than 255.
		this.container.alpha = (int) (this.container.currentY / this.alphaScale * 255f);
		this.container.invalidate();
	}
}
