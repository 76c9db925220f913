/*
 * Couples one drawer animation to the drawer's bars: the bars animate when it starts and are shown
 * after a delay when it ends.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationListenerAdapter;

class DrawerAnimationListener extends AnimationListenerAdapter
{
	final int animState;

	final GLAppDrawer drawer;

	DrawerAnimationListener(GLAppDrawer drawer, int animState)
	{
		this.drawer = drawer;
		this.animState = animState;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		super.onAnimationStart(animation);
		// The state fixed at construction is passed on every start.
		drawer.animateBars(true, animState);
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		super.onAnimationEnd(animation);
		drawer.showBarsDelayed();
	}

}
