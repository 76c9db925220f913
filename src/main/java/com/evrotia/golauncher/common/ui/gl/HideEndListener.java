/*
 * Animation listener for the top bar container's hide: when the slide out ends, every bar, if the
 * list exists, is marked not shown.
 */
package com.evrotia.golauncher.common.ui.gl;

import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationListenerAdapter;

class HideEndListener extends AnimationListenerAdapter {
	final GLTopBarContainer mOwner;

	HideEndListener(GLTopBarContainer owner) {
		mOwner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (mOwner.bars != null) {
			for (ActionView v : mOwner.bars) {
				v.setShown(false);
			}
		}
	}
}
