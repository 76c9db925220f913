/*
 * When the slide-out ends, posts a MenuDismissTask so the hide finishes on a later message rather
 * than inside the animation callback.
 */
package com.evrotia.golauncher.popupwindow.component.ggmenu;

import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationListenerAdapter;

class MenuExitAnimationListener extends AnimationListenerAdapter {
	final GLGGMenu menu;
	MenuExitAnimationListener(GLGGMenu menu) {
		this.menu = menu;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		menu.post(new MenuDismissTask(this));
	}
}
