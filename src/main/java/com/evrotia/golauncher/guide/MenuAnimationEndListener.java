/*
 * Handles the end of a menu container animation. On start it raises the host protect layer. On end
 * it resets targetY, alpha and isLarge. It then either calls animateSlide(false, false), or
 * restores the closed drawable and starts the exit animation, depending on visibleFlag.
 */
package com.evrotia.golauncher.guide;

import com.go.gl.animator.Animator;
import com.go.gl.animator.Animator.AnimatorListener;
import com.go.gl.graphics.GLDrawable;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;

class MenuAnimationEndListener implements AnimatorListener {

	final GLGuideMenuContainer container;// owner instance

	/**
	 * Chosen at construction, this decides which branch onAnimationEnd takes.
	 */
	final boolean visibleFlag;

	MenuAnimationEndListener(GLGuideMenuContainer owner, boolean visible) {
		this.container = owner;
		this.visibleFlag = visible;
	}

	@Override
	public void onAnimationStart(Animator animator) {
		AppGlobals.getDiyHost().showProtectLayer(true, true);
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		// Resets to targetY 0 and full alpha 0xFF, so the next slide or exit starts from a known
		// state.
		this.container.targetY = 0f;
		this.container.alpha = 0xFF;
		if (this.container.isLarge) {
			this.container.isLarge = false;
		}

		if (this.visibleFlag) {
			this.container.animateSlide(false, false);
		} else {
			// Puts back the closed drawable for the variant useRiceCake selects. This replaces the
			// open drawable that DrawableSwapRunnable set.
			if (this.container
					.useRiceCake) {
				this.container.riceCakeDrawable = GLDrawable
						.getDrawable(this.container.getResources()
								.getDrawable(R.drawable.guide_shell));
			} else {
				this.container.tangyuanDrawable = GLDrawable
						.getDrawable(this.container.getResources()
								.getDrawable(R.drawable.guide_cake_bottom));
			}

			// The new drawable is redrawn before the exit animation begins.
			this.container.invalidate();
			this.container.startExitAnimation();
		}
	}

	@Override
	public void onAnimationCancel(Animator animator) {
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
	}
}
