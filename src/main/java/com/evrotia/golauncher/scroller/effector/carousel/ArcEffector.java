/*
 * Bends pages around a quarter-turn arc on top of RotateEffector. updateMetrics derives the angle
 * per pixel, the pivot, the radius and two visibility limits. setOffset turns a page's position
 * into a depth, and drawEffect rotates the canvas by the page's offset. Pages past cutoffAngle are
 * not drawn, and drawEffect returns true only while the angle is below maxAngle.
 */
package com.evrotia.golauncher.scroller.effector.carousel;

import android.graphics.Matrix;

import com.go.gl.animation.Transformation3D;
import com.go.gl.graphics.GLCanvas;
import com.evrotia.golauncher.scroller.LoopPageScroller;

class ArcEffector extends RotateEffector {

	static final float sqrt2 = (float) Math.sqrt(2.0);

	static float[] tmpValues = new float[4];

	float maxAngle;
	float cutoffAngle;

	Matrix matrix = new Matrix();
	Transformation3D transform2 = new Transformation3D();

	ArcEffector() {
		layered = false;
	}

	@Override
	public void updateMetrics() {
		super.updateMetrics();

		// One page plus gap maps to 90 degrees. With 800 px that is 0.1125 degrees per pixel, a
		// pivotOffset of 400 and a radius of about 565.7.
		anglePerPage = (float) (Math.PI / 2) / (pageSize + scroller.gap);
		degreesPerPage = 90f / (pageSize + scroller.gap);
		pivotOffset = (pageSize + scroller.gap) * 0.5f;
		radius = pivotOffset * sqrt2;

		float max = computeDepth((float) Math.PI / 4f);
		// With pivotOffset 400, maxAngle is acos(400/1600) ≈ 75.5° and cutoffAngle is
		// acos(400/1765.7) ≈ 76.9°, so the visible percent passed to the scroller becomes 14.
		maxAngle = (float) Math.toDegrees(Math.acos(pivotOffset / (pivotOffset + 1200f)));
		cutoffAngle = (float) Math.toDegrees(Math.acos(pivotOffset / (max + 1200f)));

		currentPage = (int) ((1.0f - (cutoffAngle / 90.0f)) * 100);
		scroller.setVisiblePercent(currentPage);
	}

	@Override
	float computeDepth(float angle) {
		return (float) Math.cos(angle - (float) Math.PI / 4f) * radius;
	}

	@Override
	protected boolean drawEffect(GLCanvas canvas, int screen, int x, boolean drawing) {
		float delta = scroller.getScreenOffset(drawing) * degreesPerPage;
		float ex = Math.abs(delta);

		if (ex > cutoffAngle) {
			return false;
		}

		applyRotation(canvas, delta);

		return ex < maxAngle;
	}

	@Override
	protected boolean drawEffect(GLCanvas canvas, int screen, int x, int offset) {
		float delta = offset * degreesPerPage;
		float ex = Math.abs(delta);

		if (ex > cutoffAngle) {
			return false;
		}

		applyRotation(canvas, delta);

		return ex < maxAngle;
	}

	@Override
	@SuppressWarnings("SuspiciousNameCombination")
	protected void setOffset(int i, int d) {
		final float lo = scroller instanceof LoopPageScroller
				? ((LoopPageScroller) scroller).getLoopOffset() : 0;
		// The loop offset is subtracted first, so depth follows the position measured from the
		// loop offset.
		final float ratio = Math.abs((d - lo) * anglePerPage);
		depth = computeDepth(ratio);
		super.setOffset(i, d);
	}
}
