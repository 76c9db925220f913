package com.evrotia.golauncher.common.animation;

import com.go.gl.animation.RotateAnimation;

/**
 * Swings a view back and forth between two angles about a fixed point. When async, each view
 * starts at a random point of the first swing, so a page of icons does not swing in step.
 */
public class AsyncRotateAnimation extends RotateAnimation {
	private final boolean async;

	public AsyncRotateAnimation(float pivotX, float pivotY, float fromDegrees, float toDegrees,
			boolean async) {
		super(fromDegrees, toDegrees, ABSOLUTE, pivotX, ABSOLUTE, pivotY);
		this.async = async;
		setRepeatMode(REVERSE);
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		if (async) {
			setStartOffset((long) (Math.random() * getDuration()));
		}
	}
}
