/*
 * Listener that, when the show animation finishes, calls setShown(true) on each bar in the
 * container's bars list. The list is read at that moment, so a bar added during the animation is
 * included.
 */
package com.evrotia.golauncher.common.ui.gl;

import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationListenerAdapter;

/**
 * Marks every bar shown once the bottom-bar show animation ends.
 */
class BottomBarShowAnimationListener extends AnimationListenerAdapter {
	final GLBottomBarContainer bottomBar;

	BottomBarShowAnimationListener(GLBottomBarContainer bottomBar) {
		this.bottomBar = bottomBar;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// A null list means there are no bars, and nothing is marked.
		if (bottomBar.bars != null) {
			for (ActionView bar : bottomBar.bars) {
				bar.setShown(true);
			}
		}
	}
}
