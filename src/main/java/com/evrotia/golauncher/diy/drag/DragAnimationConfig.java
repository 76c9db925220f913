/*
 * Settings for a drag animation: whether it runs, its scale, whether it plays reversed, a type
 * code and a listener. All are set once by the constructor, and every one but the listener has a
 * getter.
 */
package com.evrotia.golauncher.diy.drag;

import com.go.gl.animation.Animation;

public class DragAnimationConfig {
	/**
	 * These field defaults are always replaced by the constructor.
	 */
	private boolean enabled = true;
	private boolean reverse;
	private int type;

	private Animation.AnimationListener listener;
	private float scale = 1.0f;

	public DragAnimationConfig(boolean enabled, float scale, boolean reverse, int type,
			Animation.AnimationListener listener) {
		this.enabled = enabled;
		this.reverse = reverse;
		this.type = type;

		this.listener = listener;
		this.scale = scale;
	}

	public int getType() {
		return type;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isReverse() {
		return reverse;
	}

	public float getScale() {
		return scale;
	}
}
