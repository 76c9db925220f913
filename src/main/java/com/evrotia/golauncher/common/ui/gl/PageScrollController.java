package com.evrotia.golauncher.common.ui.gl;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.view.GLView;
import com.evrotia.golauncher.scroller.PageScroller;
import com.evrotia.golauncher.scroller.ScrollListener;

import java.util.ArrayList;

/**
 * A paged grid whose pages are switched by a PageScroller (a finger drag or fling turns one page,
 * drawn screen by screen while it moves); without a PageScroller it scrolls as GridLayoutHelper.
 * A thin scroll bar at the grid's side shows which page is current.
 */
public abstract class PageScrollController extends GridLayoutHelper implements ScrollListener {
	private PageScroller pager;
	private final GLView scrollBar;
	/** Where the PageScroller has the row of pages now (pixels from the first page). */
	private int pagerScroll;

	public PageScrollController(Context context, GLScrollableBaseGrid grid, int orientation,
			boolean circular, boolean callback) {
		super(context, grid, orientation, circular, callback);
		scrollBar = new GLView(context);
		scrollBar.setBackgroundDrawable(new ColorDrawable(0x80ffffff));
	}

	@Override
	public PageScroller getScroller() {
		return pager;
	}

	@Override
	public void setScroller(PageScroller scroller) {
		pager = scroller;
		pager.setCycleMode(isCircular());
		pager.setScreenCount(pageCount);
		pager.setSize(gridView.getWidth(), gridView.getHeight());
	}

	public GLView getScrollBar() {
		return scrollBar;
	}

	public void setScrollEnabled(boolean enabled) {
		touchScrollEnabled = enabled;
	}

	@Override
	public void reset() {
		super.reset();
		if (pager != null) {
			pager.setScreenCount(pageCount);
			pager.setSize(gridView.getWidth(), gridView.getHeight());
			pager.setCurrentScreen(currentPage);
		}
	}

	@Override
	public void gotoPage(int page, boolean animate) {
		if (pager != null && animate) {
			pager.gotoScreen(page, -1, false);
		} else {
			super.gotoPage(page, animate);
		}
	}

	@Override
	public boolean handleTouch(MotionEvent ev, int action) {
		if (pager == null) {
			return super.handleTouch(ev, action);
		}
		if (!touchScrollEnabled) {
			return false;
		}
		pager.onTouchEvent(ev, action & MotionEvent.ACTION_MASK);
		return true;
	}

	@Override
	public void computeScroll() {
		if (pager == null) {
			super.computeScroll();
		} else {
			pager.computeScrollOffset();
		}
	}

	@Override
	public boolean isFinished() {
		return pager != null ? pager.isFinished() : super.isFinished();
	}

	@Override
	public void abortScroll() {
		super.abortScroll();
		if (pager != null && !pager.isFinished()) {
			pager.setCurrentScreen(pager.getCurrentScreen());
		}
	}

	/** While the pages move the PageScroller draws them where its scroll has them. */
	@Override
	public void draw(GLCanvas canvas) {
		if (pager == null || pager.isFinished()) {
			super.draw(canvas);
		} else {
			int save = canvas.save();
			canvas.translate(gridView.getScrollX() - pagerScroll, gridView.getScrollY());
			pager.onDraw(canvas);
			canvas.restoreToCount(save);
			drawOverlay(canvas);
		}
	}

	/** The scroll bar: one page's share of the grid's side, at the current page. */
	@Override
	public void drawOverlay(GLCanvas canvas) {
		if (!scrollBar.isVisible() || pageCount < 2) {
			return;
		}
		int height = gridView.getHeight() / pageCount;
		int top = gridView.getScrollY() + currentPage * height;
		int left = gridView.getScrollX() + gridView.getWidth() - 4;
		scrollBar.layout(left, top, left + 4, top + height);
		gridView.drawChild(canvas, scrollBar, gridView.getDrawingTime());
	}

	// ---- ScrollListener ----

	@Override
	public void onScrollProgress(int screen, int progressOffset) {
		pagerScroll = screen * gridView.getWidth() + progressOffset;
		gridView.invalidate();
	}

	@Override
	public void onScreenChanged(int newScreen, int oldScreen) {
		super.gotoPage(newScreen, false);
	}

	@Override
	public void onScrollStateChanged(int state) {
		gridView.invalidate();
	}

	@Override
	public int getEdgeOffset() {
		return gridView.getWidth() / 4;
	}

	// ---- EffectorHost ----

	/** Draws page index's items at the canvas origin (they are laid out at their page's place). */
	@Override
	public void drawScreen(GLCanvas canvas, int index) {
		ArrayList<GLView> page = getPageViews(index);
		if (page == null) {
			return;
		}
		int save = canvas.save();
		canvas.translate(-index * gridView.getWidth(), 0);
		long time = gridView.getDrawingTime();
		for (GLView child : page) {
			gridView.drawChild(canvas, child, time);
		}
		canvas.restoreToCount(save);
	}

	@Override
	public void drawScreenWithAlpha(GLCanvas canvas, int index, int alpha) {
		int old = canvas.getAlpha();
		canvas.multiplyAlpha(alpha);
		drawScreen(canvas, index);
		canvas.setAlpha(old);
	}

	@Override
	public void redraw() {
		gridView.invalidate();
	}

	/** Every page is drawn by the grid view itself. */
	@Override
	public GLView getScreenAt(int index) {
		return gridView;
	}

	@Override
	public Rect getVisibleBounds() {
		return new Rect(0, 0, gridView.getWidth(), gridView.getHeight());
	}

	@Override
	public float getScale() {
		return 1f;
	}

	@Override
	public int getLeftInset() {
		return gridView.getPaddingLeft();
	}

	@Override
	public int getTopInset() {
		return gridView.getPaddingTop();
	}

	@Override
	public int getRightInset() {
		return gridView.getPaddingRight();
	}

	@Override
	public int getBottomInset() {
		return gridView.getPaddingBottom();
	}
}
