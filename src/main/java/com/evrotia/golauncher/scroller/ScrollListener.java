package com.evrotia.golauncher.scroller;

import com.evrotia.golauncher.scroller.effector.carousel.EffectorHost;

/**
 * The view a PageScroller moves: told when a scroll starts and ends, how far it got and which
 * screen became current.
 */
public interface ScrollListener extends EffectorHost {

	void onScrollStart();

	void onScrollEnd();

	/** progressOffset: how far, in pixels, the scroll is past the left edge of screen. */
	void onScrollProgress(int screen, int progressOffset);

	void onScreenChanged(int newScreen, int oldScreen);

	/** 0 idle, 1 following a finger, 2 settling. */
	void onScrollStateChanged(int state);

	/** Pixels the first and last screens may be pulled past their edge. */
	int getEdgeOffset();
}
