/*
 * Slide-in listener for the menu. It marks the menu as animating while the animation runs, and at
 * the end lets the layer finish its show, which clears the layer's busy state.
 */
package com.evrotia.golauncher.popupwindow.component.ggmenu;

import com.go.gl.animation.Animation;

class MenuAnimationListener implements Animation.AnimationListener {
	final GLGGMenu menu;

	MenuAnimationListener(GLGGMenu menu) {
		this.menu = menu;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		menu.animating = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		menu.animating = false;
		if (menu.layer != null) {
			menu.layer.endShow();
		}
	}

	@Override
	public void onAnimationProcessing(Animation animation, float t) {
	}
}
