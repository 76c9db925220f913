/*
 * Builds a one-column GL grid whose row ends trace a circle. onBoundsChange sets the radius to
 * half the shorter side and the centre with y negated, then rewrites the vertex positions;
 * setRadius rewrites them too.
 */
package com.evrotia.golauncher.scroller.effector.carousel;

import com.go.gl.graphics.geometry.GLGrid;

public class CylinderGrid extends GLGrid {

	float radius;
	float centerX;
	float centerY;

	public CylinderGrid(int divY, boolean useTexture) {
		super(1, divY, useTexture);
	}

	@Override
	protected void onBoundsChange(float left, float top, float right, float bottom) {
		super.onBoundsChange(left, top, right, bottom);
		radius = Math.min(right - left, bottom - top) * 0.5f;
		centerX = (left + right) * 0.5f;
		centerY = -((top + bottom)) * 0.5f;
		updateVertices();
	}

	private void updateVertices() {
		int index = 0;
		int height = getDivY();

		// Rows sweep from 0 to π. With divY 4, row 2 at π/2 spans the centre ± radius, while rows
		// 0 and 4 collapse to single points at the top and bottom.
		final float slice = 3.1415927f / height;
		float angle = 0.0f;

		float[] position = getPositionArray();

		for (int y = 0; y <= height; y++) {
			final float sina = (float) Math.sin(angle);
			final float cosa = (float) Math.cos(angle);
			final float zcos = cosa * radius;
			final float dist = sina * radius;
			final float y1 = zcos + centerY;
			final float x1 = centerX - dist;
			final float x2 = centerX + dist;
			// Each row holds two vertices of three floats each; only x and y are written, and z is
			// left untouched.
			position[index + 1] = y1;
			position[index + 4] = y1;
			position[index ] = x1;
			position[index + 3] = x2;
			angle += slice;
			index += 6;
		}
	}

	public void setRadius(float radius) {
		this.radius = radius;
		updateVertices();
	}

	public float getRadius() {
		return radius;
	}
}
