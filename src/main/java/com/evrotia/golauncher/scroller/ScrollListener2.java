package com.evrotia.golauncher.scroller;

/**
 * The view a ScrollEngine scrolls: told of each new position and when a scroll starts and stops
 * (type is the engine's orientation, 0 horizontal, 1 vertical).
 */
public interface ScrollListener2 {

	void onScrollChanged(int l, int t);

	void onScrollStarted(int type);

	void onScrollStopped(int type);
}
