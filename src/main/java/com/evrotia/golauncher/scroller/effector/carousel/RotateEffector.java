/*
 * Rotates pages half a turn per page plus gap around their centre, pushing each one back by a
 * depth that grows with its offset. setOffset derives that depth from a position before calling
 * the base setOffset. drawEffect converts the scroll offset to degrees, skips pages at 90 degrees
 * or more, saves the canvas and applies the rotation, adding a tilt when inverted. Subclasses
 * override updateMetrics, computeDepth and applyRotation.
 */
package com.evrotia.golauncher.scroller.effector.carousel;

import android.graphics.Matrix;

import com.go.gl.animation.Transformation3D;
import com.go.gl.graphics.GLCanvas;
import com.evrotia.golauncher.scroller.LoopPageScroller;

class RotateEffector extends PageEffector {

	static final Matrix tmpMatrix = new Matrix();

	float anglePerPage;
	float degreesPerPage;
	float pivotOffset = 0.0f;
	float radius;
	float depth;
	Transformation3D transform = new Transformation3D();

	float scaleStep;

	RotateEffector() {
		layered = false;
	}

	@Override
	public void updateMetrics() {
		super.updateMetrics();

		// With 800 px per page and no gap, this gives 0.225 degrees per pixel and a radius of 400;
		// an offset of 400 px reaches 90 degrees and is not drawn.
		anglePerPage = (float) (Math.PI) / (pageSize + scroller.gap);
		degreesPerPage = 180f / (pageSize + scroller.gap);
		radius = (pageSize + scroller.gap) * 0.5f;

		scaleStep = 1.0f / (pageWidth + scroller.gap);
	}

	@Override
	protected boolean drawEffect(GLCanvas canvas, int index, int pos, boolean isDrawing) {
		float delta = scroller.getScreenOffset(isDrawing) * degreesPerPage;

		if (Math.abs(delta) >= 90) {
			return false;
		}

		canvas.save();

		if (inverted) {
			// The tilt grows with scroll speed: twice the scroll delta per page width, capped at
			// 1, is passed to computeAngle.
			final float progress = Math.min(scaleStep * Math.abs(scroller.getScrollDelta()) * 2, 1);
			float tiltAngle = computeAngle(progress);
			applyRotationWithTilt(canvas, delta, tiltAngle);
		} else {
			applyRotation(canvas, delta);
		}

		return true;
	}

	@Override
	@SuppressWarnings("SuspiciousNameCombination")
	protected boolean drawEffect(GLCanvas canvas, int index, int pos, int step) {
		float delta = step * degreesPerPage;
		if (Math.abs(delta) >= 90) {
			return false;
		}

		canvas.save();

		if (inverted) {
			final float progress = Math.min(scaleStep * Math.abs(scroller.getScrollDelta()) * 2, 1);
			float tiltAngle = computeAngle(progress);
			applyRotationWithTilt(canvas, delta, tiltAngle);
		} else {
			applyRotation(canvas, delta);
		}

		return true;
	}

	/**
	 * Equals sin(angle) × radius: 0 when flat, and the full radius at a quarter turn.
	 */
	float computeDepth(float angle) {
		return (float) Math.cos(angle - (float) Math.PI / 2) * radius;
	}

	void applyRotation(GLCanvas canvas, float angle) {
		float lo = 0;
		if (scroller instanceof LoopPageScroller) {
			lo = ((LoopPageScroller) scroller).getLoopOffset();
		}

		// The depth push comes first, so it runs along the screen's z axis rather than the rotated
		// one.
		canvas.translate(0, 0, -depth);

		// Orientation 0 rotates about the vertical axis through the page centre; any other
		// orientation rotates about the horizontal axis, with the angle negated.
		if (orientation == 0) {
			canvas.translate(lo + offset + halfWidth, halfHeight);
			canvas.rotateAxisAngle(angle, 0, 1, 0);
		} else {
			canvas.translate(halfWidth, offset + halfHeight);
			canvas.rotateAxisAngle(-angle, 1, 0, 0);
		}

		if (pivotOffset != 0) {
			canvas.translate(0, 0, pivotOffset);
		}

		// Moves back to the page corner so the page draws from its own origin.
		canvas.translate(-halfWidth, -halfHeight);
	}

	void applyRotationWithTilt(GLCanvas canvas, float angle, float tiltAngle) {
		float lo = 0;
		if (scroller instanceof LoopPageScroller) {
			lo = ((LoopPageScroller) scroller).getLoopOffset();
		}

		canvas.translate(0, 0, -depth);

		if (orientation == 0) {
			canvas.translate(lo + offset + halfWidth, halfHeight);
			// The tilt is applied before the page rotation, about the other axis.
			canvas.rotateAxisAngle(tiltAngle, 1, 0, 0);
			canvas.rotateAxisAngle(angle, 0, 1, 0);
		} else {
			canvas.translate(halfWidth, offset + halfHeight);
			canvas.rotateAxisAngle(tiltAngle, 0, 1, 0);
			canvas.rotateAxisAngle(-angle, 1, 0, 0);
		}

		if (pivotOffset != 0) {
			canvas.translate(0, 0, pivotOffset);
		}

		canvas.translate(-halfWidth, -halfHeight);
	}

	@Override
	@SuppressWarnings("SuspiciousNameCombination")
	protected void setOffset(int offset, int position) {
		// Position 400 with π/800 per pixel gives a quarter turn, and so a depth equal to the
		// radius.
		float ratio = Math.abs(position * anglePerPage);
		depth = computeDepth(ratio);
		super.setOffset(offset, position);
	}
}
