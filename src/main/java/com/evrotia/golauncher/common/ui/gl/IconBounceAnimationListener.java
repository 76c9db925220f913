/*
 * Plays a double bounce on an icon by chaining 300 ms scale animations and reattaching this
 * listener to each one; the stage counter picks the next step, and after the last step the DIY
 * host is notified.
 */
package com.evrotia.golauncher.common.ui.gl;

import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationListenerAdapter;
import com.go.gl.animation.ScaleAnimation;

class IconBounceAnimationListener extends AnimationListenerAdapter {
	final GLIconView iconView;
	int stage = -1;

	public IconBounceAnimationListener(GLIconView iconView, int stage) {
		this.iconView = iconView;
		this.stage = stage;
		// Only stage 0 starts the first grow; any other stage starts nothing here.
		if (this.stage == 0) {
			ScaleAnimation bounce = new ScaleAnimation(1.0F, 1.15F, 1.0F,
					1.15F, 1, 0.5F, 1, 0.5F);
			bounce.setAnimationListener(this);
			bounce.setDuration(300L);
			iconView.startAnimation(bounce);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// each stage chains the next scale step until the last one
		ScaleAnimation bounce = null;
		switch (this.stage) {
			case 0 :
				bounce = new ScaleAnimation(1.15F, 1.0F, 1.15F, 1.0F, 1, 0.5F,
						1, 0.5F);
				break;
			case 1 :
				bounce = new ScaleAnimation(1.0F, 1.15F, 1.0F, 1.15F, 1, 0.5F,
						1, 0.5F);
				break;
			case 2 :
				bounce = new ScaleAnimation(1.15F, 1.0F, 1.15F, 1.0F, 1, 0.5F,
						1, 0.5F);
				break;
			case 3 :
				com.evrotia.golauncher.AppGlobals.getDiyHost().onAnimationFinished();
				break;
		}
		// Starting from 0: grow first, then the ends at stages 0, 1 and 2 chain shrink, grow and
		// shrink; stage 3 notifies the host and no animation follows.
		this.stage += 1;
		if (bounce != null) {
			bounce.setAnimationListener(this);
			bounce.setDuration(300L);
			this.iconView.startAnimation(bounce);
		}
	}
}
