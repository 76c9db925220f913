package com.evrotia.golauncher.common.ui.gl;

import android.graphics.Rect;

/**
 * The rect of one cell of a grid page, in the grid's screen coordinates.
 */
public class GridCell {
	final Rect rect;

	GridCell(int left, int top, int right, int bottom) {
		rect = new Rect(left, top, right, bottom);
	}

	public int getTop() {
		return rect.top;
	}
}
