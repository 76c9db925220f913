/*
 * Animation set that, when enabled and the scale is not 1, records the scale on the drag view and
 * adds a scale animation from 1 to that value; otherwise it stays empty.
 */
package com.evrotia.golauncher.diy.drag;

import com.go.gl.animation.AnimationSet;
import com.go.gl.animation.ScaleAnimation;

public class DragAnimation extends AnimationSet {

	public DragAnimation(boolean share, boolean enabled, float scale,
			DragView view) {
		super(share);

		if (enabled) {
			if (scale != 1.0f) {
				view.setScale(scale);
				ScaleAnimation scaleAnim = new ScaleAnimation(1, scale, 1,
						scale, 1, 0.5f, 1, 0.5f);
				addAnimation(scaleAnim);
			}
		}

	}
}
