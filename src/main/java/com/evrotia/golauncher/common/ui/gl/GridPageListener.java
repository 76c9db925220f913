package com.evrotia.golauncher.common.ui.gl;

/**
 * Follows the page scrolling of a drawer grid.
 */
public interface GridPageListener {
	void onScrollStart();

	void onFlingStart();

	void onScrollResume();

	void onSnapStart();

	void onScrollFinish();
}
