package com.evrotia.golauncher.scroller.effector;

import com.go.gl.graphics.GLCanvas;
import com.evrotia.golauncher.scroller.PageScroller;
import com.evrotia.golauncher.scroller.effector.carousel.EffectorHost;

/**
 * Draws each screen for a moving PageScroller; for now every mode slides the screens as they lie.
 */
public class ScrollEffector {
	private final int mode;

	/** screens: how many screens the owner keeps drawable at once. */
	public ScrollEffector(PageScroller scroller, int mode, int screens) {
		this.mode = mode;
	}

	public int getMode() {
		return mode;
	}

	/** offset: the screen's left edge, in pixels, from the left of the view. */
	public void drawScreen(GLCanvas canvas, EffectorHost host, int index, float offset) {
		host.drawScreen(canvas, index);
	}
}
