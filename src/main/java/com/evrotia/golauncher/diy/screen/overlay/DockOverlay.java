/*
 * Contract for an overlay drawn over the dock on a GL canvas at a given point, with setters for
 * position, visibility, background, drop offset and screen indicator.
 */
package com.evrotia.golauncher.diy.screen.overlay;

import android.graphics.drawable.Drawable;

import com.go.gl.graphics.GLCanvas;

public interface DockOverlay {

	void drawOverlay(GLCanvas canvas, int x, int y);

	void setDropOffset(int offsetX, int offsetY);

	void setIndicator(int screenIndex, boolean isLeft);

	void reset();

	void setVisible(boolean visible);

	void setPosition(int x, int y);

	void setBackgroundDrawable(Drawable d);

	boolean isEditable();

	Drawable getBackground();
}
