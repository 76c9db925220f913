package com.evrotia.golauncher.scroller.effector.carousel;

import android.graphics.Rect;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.view.GLView;
import com.evrotia.golauncher.scroller.PageScroller;

/**
 * The paged view that a PageScroller and its effector draw: it draws one screen where the canvas
 * stands and tells its bounds, scale and insets.
 */
public interface EffectorHost {

	void drawScreen(GLCanvas canvas, int index);

	void drawScreenWithAlpha(GLCanvas canvas, int index, int alpha);

	void redraw();

	GLView getScreenAt(int index);

	Rect getVisibleBounds();

	float getScale();

	int getLeftInset();

	int getTopInset();

	int getRightInset();

	int getBottomInset();

	PageScroller getScroller();

	void setScroller(PageScroller scroller);
}
