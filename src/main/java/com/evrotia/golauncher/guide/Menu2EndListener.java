/*
 * Listens to the second menu guide's animation. On start it raises the host's protect layer. On
 * end it sends the container's message, hands the saved gesture listener back to the main
 * container, clears the guide screen-menu wallpaper setting and hides the protect layer.
 */
package com.evrotia.golauncher.guide;

import com.go.gl.animator.Animator;
import com.go.gl.animator.Animator.AnimatorListener;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.gesture.GestureListener;
import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;

class Menu2EndListener implements AnimatorListener {

	final GLGuideMenuContainer2 container;

	Menu2EndListener(GLGuideMenuContainer2 guideMenuContainer) {
		this.container = guideMenuContainer;
	}

	@Override
	public void onAnimationStart(Animator animator) {
		// The protect layer stays up for the whole animation and comes down only in
		// onAnimationEnd.
		AppGlobals.getDiyHost().showProtectLayer(true, true);
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		this.container.listener.onMessage(this.container.params);
		// The stored gestureListener is cast to GestureListener before it is restored, so any other type
		// fails the cast.
		this.container.diyScreen.getMainContainer()
				.setGestureListener((GestureListener) this.container.gestureListener);
		LiveWallpaperHelper.setGuideScreenMenu(AppGlobals.getContext(), false);
		// Shown through the DIY host at start, but hidden here through diyScreen.
		this.container.diyScreen.hideProtectLayer();
	}

	@Override
	public void onAnimationCancel(Animator animator) {
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
	}
}
