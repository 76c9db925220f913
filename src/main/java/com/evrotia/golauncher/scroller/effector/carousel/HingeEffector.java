/*
 * Turns pages a quarter turn per page, mirroring the arc setup but with negative angles and pivot;
 * a loop scroller adds its gap to the page size. applyRotation pivots about a point pivotOffset
 * back in depth, instead of pushing the page back by depth.
 */
package com.evrotia.golauncher.scroller.effector.carousel;

import com.go.gl.graphics.GLCanvas;
import com.evrotia.golauncher.scroller.LoopPageScroller;

class HingeEffector extends RotateEffector {

	static final float sqrt2 = (float) Math.sqrt(2.0);

	int depthOffset = 0;
	float scaleFactor = 1;

	HingeEffector() {
		layered = false;
	}

	@Override
	public void updateMetrics() {
		super.updateMetrics();

		anglePerPage = (float) -(Math.PI / 2) / pageSize;
		degreesPerPage = -90f / pageSize;
		pivotOffset = -pageSize * 0.5f;
		radius = pivotOffset * sqrt2;

		scaleFactor = pageSize / 1200f + 1;
		depthOffset = pageSize;

		if (scroller instanceof LoopPageScroller) {
			LoopPageScroller s = (LoopPageScroller) scroller;
			anglePerPage = (float) -(Math.PI / 2) / (pageSize + s.gap);
			degreesPerPage = -90f / (pageSize + s.gap);
			pivotOffset = -(pageSize + s.gap) * 0.5f;
			radius = pivotOffset * sqrt2;
			scaleFactor = (pageSize + s.gap) / 1200f + 1;
			depthOffset = pageSize + s.gap;
		}
	}

	@Override
	float computeDepth(float angle) {
		// For an 800 px page, with pivot -400, radius about -565.7 and depthOffset 800: an angle
		// of 0 gives 400, and π/4 gives about 565.7.
		float val = pivotOffset + (pivotOffset - (float) Math.cos(angle - (float) Math.PI / 4f) * radius);
		return val + depthOffset;
	}

	@Override
	void applyRotation(GLCanvas canvas, float angle) {
		// Page height is read again on each call. The rotation happens between a push of
		// -pivotOffset and a pull of pivotOffset, so the axis sits that far from the page plane.
		halfHeight = scroller.getPageHeight() * 0.5f;
		scaleFactor = pageSize / canvas.getCameraZ() + 1;

		float lo = 0;
		if (scroller instanceof LoopPageScroller) {
			lo = ((LoopPageScroller) scroller).getLoopOffset();
		}

		if (orientation == 0) {
			canvas.translate(lo + offset + halfWidth, halfHeight);
			canvas.translate(0, 0, -pivotOffset);
			canvas.rotateAxisAngle(angle, 0, 1, 0);
		} else {
			canvas.translate(halfWidth, offset + halfHeight);
			canvas.translate(0, 0, -pivotOffset);
			canvas.rotateAxisAngle(-angle, 1, 0, 0);
		}

		if (pivotOffset != 0) {
			canvas.translate(0, 0, pivotOffset);
		}

		canvas.translate(-halfWidth, -halfHeight);
	}
}
