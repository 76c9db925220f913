package com.evrotia.golauncher.common.ui.gl;

import android.content.Context;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.view.GLView;

import java.util.ArrayList;

/**
 * A PageScrollController that draws only its current page at rest, and of that page only the
 * items in its visible range (a folder grid shows part of a page while it opens).
 */
public abstract class GridScrollController extends PageScrollController {
	/** The views being drawn this frame. */
	protected final ArrayList<GLView> drawingViews = new ArrayList<GLView>();

	public GridScrollController(Context context, GLScrollableBaseGrid grid, int orientation,
			boolean circular, boolean callback) {
		super(context, grid, orientation, circular, callback);
	}

	public boolean isCycleScroll() {
		return isCircular();
	}

	public void scrollBy(int x, int y) {
		mGrid.scrollBy(x, y);
	}

	/** How many pages page pageIndex's layout is wide. */
	public int getPageSpan(int pageIndex) {
		return 1;
	}

	/** {first, last} index within a page's size views that show, from firstItem on. */
	public int[] getVisibleRange(int size, int firstItem, boolean includeDrag) {
		return new int[] { firstItem, size - 1 };
	}

	/** Draws the visible items of the current page (and the pages it spans). */
	public void drawPage(GLCanvas canvas) {
		ArrayList<GLView> page = new ArrayList<GLView>();
		for (int p = currentPage; p < currentPage + getPageSpan(currentPage); p++) {
			if (getPageViews(p) != null) {
				page.addAll(getPageViews(p));
			}
		}
		int[] range = getVisibleRange(page.size(), 0, false);
		long time = mGrid.getDrawingTime();
		for (int i = range[0]; i <= range[1] && i < page.size(); i++) {
			mGrid.drawChild(canvas, page.get(i), time);
		}
	}

	@Override
	public void draw(GLCanvas canvas) {
		if (!isFinished()) {
			super.draw(canvas);
		} else {
			drawPage(canvas);
			drawOverlay(canvas);
		}
	}
}
