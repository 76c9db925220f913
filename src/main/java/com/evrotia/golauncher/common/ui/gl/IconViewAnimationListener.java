/*
 * On animation end, posts an IconHideRunnable to the icon's title view only when hideOnEnd is
 * false, deferring the hide until after the callback.
 */
package com.evrotia.golauncher.common.ui.gl;

import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationListenerAdapter;

class IconViewAnimationListener extends AnimationListenerAdapter {

	final GLIconView iconView;
	final boolean hideOnEnd;

	IconViewAnimationListener(GLIconView iconView, boolean hideOnEnd) {
		this.iconView = iconView;
		this.hideOnEnd = hideOnEnd;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (!this.hideOnEnd) {
			this.iconView.titleView.post(new IconHideRunnable(this));
		}
	}
}
