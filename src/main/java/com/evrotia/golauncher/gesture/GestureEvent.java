/*
 * Immutable x and y of a touch, copied from the event when built. Only this package can create
 * one.
 */
package com.evrotia.golauncher.gesture;

import android.view.MotionEvent;

/**
 * 手势发生时的触摸位置
 */
public class GestureEvent {
	private final float x;
	private final float y;

	GestureEvent(MotionEvent event) {
		x = event.getX();
		y = event.getY();
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
