/*
 * Bends a flat grid mesh into a page-curl shape, rotating each row of vertices about a vertical
 * axis through the horizontal center of the bounds. onBoundsChange snapshots the flat vertex
 * layout, and setCurl rebuilds every row from that snapshot, so repeated curls replace each other
 * instead of piling up. Bounds must be set before the first curl, or the snapshot holds no layout.
 */
package com.evrotia.golauncher.scroller.effector.carousel;

import android.graphics.RectF;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import com.go.gl.graphics.geometry.GLGrid;

class CurlGrid extends GLGrid {
	
	/**
	 * Unbent x/y/z vertex positions, refreshed on every bounds change; bendRow reads only from
	 * here.
	 */
	float[] originalPositions;
	Interpolator easing;

	final DrawingCacheCurlEffector owner;

	public CurlGrid(DrawingCacheCurlEffector owner, int width, int height, boolean isMixed) {
		super(width, height, isMixed);
		
		originalPositions = new float[mPositionArray.length];
		easing = new OvershootInterpolator(3);
		this.owner = owner;
	}

	@Override
	protected void onBoundsChange(float x1, float y1, float x2, float y2) {
		super.onBoundsChange(x1, y1, x2, y2);

		// Copied after super so the snapshot holds the layout the superclass has just computed.
		System.arraycopy(mPositionArray, 0, originalPositions, 0, mPositionArray.length);
	}

	/**
	 * The top row gets the largest angle, capped at PI, and each lower row gets angleDelta less,
	 * floored at 0. For example, with factor 0.5 and 10 divisions, rows go from about -2.618 down
	 * by about 0.209 each, ending near -0.524.
	 */
	public void setCurl(float factor) {
		int lines = getDivY();

		float angle = factor * 5.2359877f;
		float angleDelta = 2.0943952f / lines;

		for (int y = 0; y <= lines; ++y) {
			bendRow(y, -Math.min(angle, (float) Math.PI));
			angle = Math.max(0.0f, angle - angleDelta);
		}
	}

	private void bendRow(int i, float angle) {
		RectF bounds = getBounds();
		float x0 = bounds.left;
		float centerX = (0.5f * (bounds.right + x0));

		int divX = getDivX();

		float[] p = mPositionArray;
		float[] original = originalPositions;

		float sin = (float) Math.sin(angle);
		float cos = (float) Math.cos(angle);

		// Each vertex takes 3 floats, so row i starts at i times the stride; y is left as it is,
		// and x/z are rotated about centerX.
		int i0 = i * getPositionArrayStride();
		for (int j = 0; j <= divX; ++j, i0 += 3) {
			float px = original[i0] - centerX;
			float pz = original[i0 + 2];
			p[i0] = cos * px + sin * pz + centerX;
			p[i0 + 2] = -sin * px + cos * pz;
		}
	}
}
