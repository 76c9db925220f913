package com.evrotia.golauncher.scroller.effector;

import android.animation.ValueAnimator;

import com.go.gl.graphics.GLCanvas;
import com.evrotia.golauncher.scroller.PageScroller;
import com.evrotia.golauncher.scroller.effector.carousel.EffectorHost;

/**
 * Draws each screen for a moving PageScroller; for now every mode slides the screens as they lie.
 */
public class ScrollEffector {
	private final int mode;
	private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
	private int screens;
	private int position;
	private int offset;

	/** screens: how many screens the owner keeps drawable at once. */
	public ScrollEffector(PageScroller scroller, int mode, int screens) {
		this.mode = mode;
		this.screens = screens;
	}

	/** How many screens the owner keeps drawable at once. */
	public void setCount(int screens) {
		this.screens = screens;
	}

	/** The screen now current and how far (pixels) the row is past it. */
	public void setPosition(int screen, int offset) {
		position = screen;
		this.offset = offset;
	}

	/** Runs a switch between screens; its duration is the switch's length. */
	public ValueAnimator getAnimator() {
		return animator;
	}

	public int getMode() {
		return mode;
	}

	/** offset: the screen's left edge, in pixels, from the left of the view. */
	public void drawScreen(GLCanvas canvas, EffectorHost host, int index, float offset) {
		host.drawScreen(canvas, index);
	}
}
