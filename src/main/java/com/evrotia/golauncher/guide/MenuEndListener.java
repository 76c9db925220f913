/*
 * When the menu animation ends, sends the container's message, clears the guide screen-menu
 * wallpaper setting and hides the host protect layer.
 */
package com.evrotia.golauncher.guide;

import com.go.gl.animator.Animator;
import com.go.gl.animator.Animator.AnimatorListener;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;

class MenuEndListener implements AnimatorListener {

	final GLGuideMenuContainer container;

	MenuEndListener(GLGuideMenuContainer owner) {
		this.container = owner;
	}

	@Override
	public void onAnimationStart(Animator animator) {
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		this.container.listener.onMessage(this.container.params);
		LiveWallpaperHelper.setGuideScreenMenu(AppGlobals.getContext(), false);
		// The protect layer that MenuAnimationEndListener raises when its animation starts is
		// hidden here.
		AppGlobals.getDiyHost().hideProtectLayer();
	}

	@Override
	public void onAnimationCancel(Animator animator) {
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
	}
}
