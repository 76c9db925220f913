package com.evrotia.golauncher.scroller.effector;

import com.go.gl.graphics.GLCanvas;

/**
 * A paged view whose pages are grids of cells, drawn cell by cell by a screen-switch effect (the
 * wheel effect; the screen-edit cards show each home screen's cells).
 */
public interface EffectorListener {
	int getWidth();

	int getHeight();

	int getPaddingLeft();

	int getPaddingTop();

	int getPageGap();

	int getColumnCount();

	int getRowCount();

	int getItemCount();

	int getCellWidth();

	int getCellHeight();

	int getCurrentScrollPosition();

	void drawItem(GLCanvas canvas, int screen, int index);

	void drawCardCellAlpha(GLCanvas canvas, int screen, int index, int alpha);
}
