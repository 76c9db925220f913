/*
 * Plays event 14 for 250 ms. Each frame, fromView fades in at fromX, 70 dp down, and toView slides
 * linearly from fromX toward toX at the canvas's previous alpha.
 */
package com.evrotia.golauncher.diy.screenedit.anim;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.view.GLView;
import com.evrotia.golauncher.utils.ScreenMetrics;

/**
 * 滑动动画
 *
 */
public class SlideViewAnimation extends BaseAnimation {

	private GLView fromView;
	private GLView toView;
	private int fromX;
	private int toX;

	public SlideViewAnimation(GLView from, GLView to) {
		super(14);
		setDuration(250);
		fromView = from;
		toView = to;
	}

	public void setOffset(int from, int to) {
		fromX = from;
		toX = to;
	}

	@Override
	public boolean drawAnimation(GLCanvas canvas) {
		boolean result = animation.animate();
		float value = animation.getValue();
		int state = canvas.save();
		canvas.translate(fromX, ScreenMetrics.dpToPx(70.0F));
		int alpha = canvas.getAlpha();
		// Alpha rises from 0 to 255 as the value goes from 0 to 1, and it is restored before
		// toView is drawn.
		canvas.setAlpha((int) (0xff * value));
		fromView.draw(canvas);
		canvas.setAlpha(alpha);
		// This translation adds to fromX, so toView sits at fromX + value * (toX - fromX); for
		// example, with 40 and 760 at value 0.5 it is at 400.
		canvas.translate(value * (toX - fromX), 0);
		toView.draw(canvas);
		canvas.restoreToCount(state);
		return result;
	}
}
