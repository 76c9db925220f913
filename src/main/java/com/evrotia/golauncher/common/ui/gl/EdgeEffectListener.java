package com.evrotia.golauncher.common.ui.gl;

/**
 * Shows the glow at the edge a paged grid has been pulled past, and clears it on release.
 */
public interface EdgeEffectListener {
	void showLeftEdge();

	void showRightEdge();

	void showTopEdge();

	void showBottomEdge();

	void clearEdge();
}
