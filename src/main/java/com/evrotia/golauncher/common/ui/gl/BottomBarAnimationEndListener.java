/*
 * Acts only when the animation ends, reading the container's bars field at that moment rather than
 * at construction; the start callback does nothing.
 */
package com.evrotia.golauncher.common.ui.gl;

import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationListenerAdapter;

/**
 * Marks every bar hidden once the bottom-bar hide animation ends.
 */
class BottomBarAnimationEndListener extends AnimationListenerAdapter {
	final GLBottomBarContainer bottomBar;
	
	BottomBarAnimationEndListener(GLBottomBarContainer bottomBar) {
		this.bottomBar = bottomBar;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// A null bars array leaves nothing to update, so the end callback just returns.
		if (bottomBar.bars != null) {
			for (ActionView bar : bottomBar.bars) {
				bar.setShown(false);
			}
		}
	}
}
