/*
 * Animation set that runs a 3D translation and a scale together, moving from the from-values to
 * the to-values on each axis while scaling both axes from fromScale to toScale, with pivot type 1
 * at 0.5 on each axis.
 */
package com.evrotia.golauncher.diy.drag;

import com.go.gl.animation.AnimationSet;
import com.go.gl.animation.ScaleAnimation;
import com.go.gl.animation.Translate3DAnimation;

public class DropAnimation extends AnimationSet {

	public DropAnimation(boolean share, float fromXValue, float toXValue,
			float fromYValue, float toYValue, float fromZValue, float toZValue, float fromScale, float toScale,
			DragView view) {
		super(share);
		
		Translate3DAnimation translateAnim = new Translate3DAnimation(
				fromXValue, toXValue, fromYValue, toYValue, fromZValue, toZValue);
		ScaleAnimation scaleAnim = new ScaleAnimation(fromScale, toScale, fromScale, toScale,
				1, 0.5f, 1, 0.5f);

		addAnimation(translateAnim);
		addAnimation(scaleAnim);
	}
}
