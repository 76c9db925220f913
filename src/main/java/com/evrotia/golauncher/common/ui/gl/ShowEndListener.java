/*
 * Animation listener for the top bar container's show: when the slide in ends, every bar, if the
 * list exists, is marked shown.
 */
package com.evrotia.golauncher.common.ui.gl;

import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationListenerAdapter;

class ShowEndListener extends AnimationListenerAdapter {
	final GLTopBarContainer mOwner;

	ShowEndListener(GLTopBarContainer owner) {
		mOwner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (mOwner.bars != null) {
			for (ActionView v : mOwner.bars) {
				v.setShown(true);
			}
		}
	}
}
