package com.evrotia.golauncher.common.ui.gl;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.view.GLView;
import com.evrotia.golauncher.common.indicator.gl.GLDesktopIndicator;
import com.evrotia.golauncher.scroller.ScrollEngine;
import com.evrotia.golauncher.scroller.ScrollListener2;

import java.util.ArrayList;

/**
 * Lays a grid's adapter views out in pages of columns x rows side by side (one above the other
 * when vertical), scrolls them with a finger and settles on a page. Subclasses hear the scroll
 * through the empty callbacks below.
 */
public abstract class GridLayoutHelper extends GLGridBase implements ScrollListener2 {
	protected GLScrollableBaseGrid gridView;
	protected int currentPage;
	protected int pageCount;
	private boolean vertical;
	private final boolean circular;
	private final ScrollEngine scroller;
	protected final ArrayList<ArrayList<GLView>> pages = new ArrayList<ArrayList<GLView>>();
	private GLDesktopIndicator indicator;
	private int[] rowIds;
	private int pageSize;
	private int scroll;
	private int downPage;
	private boolean atEdge;

	/** orientation 1 stacks pages vertically, any other value side by side. */
	public GridLayoutHelper(Context context, GLScrollableBaseGrid grid, int orientation,
			boolean circular, boolean callback) {
		super(context, grid);
		gridView = grid;
		vertical = orientation == 1;
		this.circular = circular;
		scroller = new ScrollEngine(context, this);
		scroller.setOrientation(vertical ? 1 : 0);
	}

	/** orientation 1 stacks the pages vertically, 0 lays them side by side. */
	public void setOrientation(int orientation) {
		vertical = orientation == 1;
		scroller.setOrientation(vertical ? 1 : 0);
		gridView.requestLayout();
	}

	public ScrollEngine getScrollEngine() {
		return scroller;
	}

	public boolean isCircular() {
		return circular;
	}

	/** Ids of the rows, in order; kept for the owner's row lookups. */
	public void setRowIds(int[] ids) {
		rowIds = ids;
	}

	public int getColumnCount() {
		return mColumnCount > 0 ? mColumnCount : gridView.getColumnCount();
	}

	private int rows() {
		return mRowCount > 0 ? mRowCount : gridView.getRowCount();
	}

	public int getPaddingLeft() {
		return gridView.getPaddingLeft();
	}

	public int getRightPadding() {
		return gridView.getPaddingRight();
	}

	@Override
	public int getCurrentPage() {
		return currentPage;
	}

	public int getCurrentScreen() {
		return currentPage;
	}

	@Override
	public int getPageCount() {
		return pageCount;
	}

	public int getScreenCount() {
		return pageCount;
	}

	public ArrayList<GLView> getPageViews(int page) {
		return page >= 0 && page < pages.size() ? pages.get(page) : null;
	}

	public ArrayList<GLView> getScreenViews(int page) {
		return getPageViews(page);
	}

	public boolean isFinished() {
		return scroller.isFinished();
	}

	/** Settles on page, or jumps there when not animated; wraps when circular. */
	public void gotoPage(int page, boolean animate) {
		gotoPage(page, animate ? -1 : 0);
	}

	private void gotoPage(int page, int duration) {
		if (pageCount == 0) {
			return;
		}
		page = circular ? (page % pageCount + pageCount) % pageCount
				: Math.max(0, Math.min(page, pageCount - 1));
		scroller.abortAnimation();
		if (duration == 0 || pageSize == 0) {
			scroller.setScroll(page * pageSize);
			setPage(page);
		} else {
			onSnapStart();
			scroller.scrollTo(page * pageSize - scroll);
			gridView.invalidate();
		}
	}

	public void setCurrentPage(int page, boolean animate) {
		gotoPage(page, animate);
	}

	private void setPage(int page) {
		int old = currentPage;
		currentPage = page;
		if (indicator != null) {
			indicator.setCurrentPage(page);
		}
		if (old != page) {
			onPageChanged(page, pageCount);
		}
	}

	// ---- callbacks for subclasses ----

	public void onFlingStart() {
	}

	public void onFlingIntercepted() {
	}

	public void onScrollResume() {
	}

	public void onSnapStart() {
	}

	public void onScrollFinish() {
	}

	public void onScrollChanged() {
	}

	public void onReachLeftEdge() {
	}

	public void onReachRightEdge() {
	}

	public void onLeaveLeftEdge() {
	}

	public void onLeaveRightEdge() {
	}

	public void onReleaseEdge() {
	}

	@Override
	public void onPageChanged(int page, int pageCount) {
	}

	@Override
	public void onScrollStart() {
	}

	@Override
	public void onScrollEnd() {
	}

	// ---- ScrollEngine ----

	@Override
	public void onScrollChanged(int l, int t) {
		scroll = vertical ? t : l;
		gridView.scrollTo(l, t);
		boolean outside = scroll < 0 || scroll > Math.max(0, (pageCount - 1) * pageSize);
		if (outside != atEdge) {
			atEdge = outside;
			if (outside) {
				if (scroll < 0) {
					onReachLeftEdge();
				} else {
					onReachRightEdge();
				}
			} else if (scroll <= 0) {
				onLeaveLeftEdge();
			} else {
				onLeaveRightEdge();
			}
		}
		onScrollChanged();
		gridView.invalidate();
	}

	@Override
	public void onScrollStarted(int type) {
		onScrollStart();
	}

	@Override
	public void onScrollStopped(int type) {
		if (pageSize > 0) {
			setPage(Math.max(0, Math.min(Math.round(scroll / (float) pageSize), pageCount - 1)));
		}
		onScrollFinish();
	}

	@Override
	public void computeScroll() {
		scroller.computeScrollOffset();
		scroller.afterDraw();
	}

	@Override
	public boolean handleTouch(MotionEvent ev, int action) {
		if (!touchScrollEnabled) {
			// taken, without turning pages: the grid keeps the touch for its items' press and click
			return true;
		}
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				onFlingIntercepted();
				onScrollResume();
			}
			downPage = currentPage;
			scroller.onTouchEvent(ev, action);
			break;
		case MotionEvent.ACTION_MOVE:
			scroller.onTouchEvent(ev, action);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			boolean dragged = !scroller.isFinished();
			scroller.onTouchEvent(ev, action);
			if (dragged) {
				if (atEdge) {
					onReleaseEdge();
				}
				// A quarter page of movement turns the page.
				int moved = scroll - downPage * pageSize;
				int target = moved > pageSize / 4 ? downPage + 1
						: moved < -pageSize / 4 ? downPage - 1 : downPage;
				onFlingStart();
				gotoPage(target, -1);
			}
			break;
		}
		}
		return true;
	}

	/**
	 * The grid's question before each touch: true while the pages rest, so that the touch becomes
	 * a press, click or long press on an item (and still turns pages once it moves); false while
	 * they move, when a touch only catches or drags them.
	 */
	@Override
	public boolean isAtRest() {
		return isFinished();
	}

	// ---- layout ----

	/** The grid's size changed (GLScrollableBaseGrid.onSizeChanged). */
	@Override
	public void onGridSizeChanged(int width, int height) {
		pageSize = vertical ? height : width;
		reset();
	}

	/** Attaches the adapter's views again and places them page by page. */
	@Override
	public void reset() {
		// asked while the pages still hold their views (the drawer grid on hide): they leave first
		gridView.removeAllViewsInLayout();
		pages.clear();
		mChildViews.clear();
		int width = gridView.getWidth();
		int height = gridView.getHeight();
		int columns = Math.max(1, getColumnCount());
		int rows = Math.max(1, rows());
		int perPage = columns * Math.max(1, getItemsPerPage());
		GLView extra = createExtraView();
		int count = gridView.getItemCount() + (extra != null ? 1 : 0);
		int cellWidth = (width - gridView.getPaddingLeft() - gridView.getPaddingRight()) / columns;
		int cellHeight = (height - gridView.getPaddingTop() - gridView.getPaddingBottom()) / rows;
		for (int i = 0; i < count; i++) {
			GLView child = i < gridView.getItemCount() ? gridView.obtainItemView(i) : extra;
			if (child == null) {
				continue;
			}
			GLScrollableBaseGrid.LayoutParams lp = child.getLayoutParams() instanceof GLScrollableBaseGrid.LayoutParams
					? (GLScrollableBaseGrid.LayoutParams) child.getLayoutParams()
					: new GLScrollableBaseGrid.LayoutParams(cellWidth, cellHeight);
			lp.cellIndex = i;
			// the grid reads this tag on a press: true would keep the item from being pressed or clicked
			child.setTag(45000000, false);
			gridView.addViewInLayout(child, -1, lp, true);
			measureChild(cellWidth, cellHeight, lp, child);
			int page = i / perPage;
			int cell = i % perPage;
			int x = gridView.getPaddingLeft() + (cell % columns) * cellWidth
					+ (vertical ? 0 : page * width);
			int y = gridView.getPaddingTop() + (cell / columns) * cellHeight
					+ (vertical ? page * height : 0);
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			if (page == pages.size()) {
				pages.add(new ArrayList<GLView>());
			}
			pages.get(page).add(child);
			mChildViews.add(child);
		}
		pageCount = pages.size();
		if (indicator != null) {
			indicator.setPageCount(pageCount);
		}
		scroller.setSize(width, height, vertical ? width : pageCount * width,
				vertical ? pageCount * height : height);
		gotoPage(currentPage, 0);
	}

	/** Rows laid on one page: the grid's own rows; the folder's controller answers the grid's page size,
	 * which the folder sets to the rows that it shows (GLAppFolderScrollView.setGridPageSize). */
	protected int getItemsPerPage() {
		return rows();
	}

	/** A view laid after the items, in the next cell (an add button); none by default. */
	public GLView createExtraView() {
		return null;
	}

	@Override
	public void abortScroll() {
		scroller.abortAnimation();
	}

	@Override
	public void refresh() {
		pages.clear();
		mChildViews.clear();
		pageCount = 0;
		currentPage = 0;
	}

	@Override
	public void swapItems(int from, int to) {
		gridView.requestLayout();
	}

	@Override
	protected void measureChild(int width, int height, GLScrollableBaseGrid.LayoutParams lp, GLView child) {
		child.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
	}

	// ---- drawing and hit testing ----

	@Override
	public void draw(GLCanvas canvas) {
		long time = gridView.getDrawingTime();
		for (int p = 0; p < pages.size(); p++) {
			int start = p * pageSize;
			if (pageSize == 0 || (start < scroll + pageSize && start + pageSize > scroll)) {
				for (GLView child : pages.get(p)) {
					gridView.drawChild(canvas, child, time);
				}
			}
		}
		drawOverlay(canvas);
	}

	@Override
	public void drawOverlay(GLCanvas canvas) {
	}

	@Override
	public GLView findViewAtPoint(MotionEvent e) {
		int x = (int) e.getX() + gridView.getScrollX();
		int y = (int) e.getY() + gridView.getScrollY();
		Rect rect = new Rect();
		for (GLView child : mChildViews) {
			child.getHitRect(rect);
			if (child.isVisible() && rect.contains(x, y)) {
				return child;
			}
		}
		return null;
	}

	// ---- other requests of the grid ----

	/** The grid's page indicator: it shows the page count and the current page. */
	@Override
	public void setIndicator(GLView view) {
		indicator = view instanceof GLDesktopIndicator ? (GLDesktopIndicator) view : null;
		if (indicator != null) {
			indicator.setPageCount(pageCount);
			indicator.setCurrentPage(currentPage);
		}
	}

	@Override
	public void scrollToPage(int page, int duration) {
		gotoPage(page, duration);
	}

	@Override
	public void showPage(int page, boolean animate) {
		gotoPage(page, animate);
	}

	@Override
	public void scrollToPosition(int position) {
		int perPage = Math.max(1, getColumnCount() * rows());
		gotoPage(position / perPage, true);
	}

	@Override
	public int getPositionForDirection(boolean next) {
		int page = next ? currentPage + 1 : currentPage - 1;
		if (circular && pageCount > 0) {
			return (page + pageCount) % pageCount;
		}
		return page < 0 || page >= pageCount ? -1 : page;
	}

	/** The current page's first row; the grid's first position on the page is this row's. */
	@Override
	public int getPageFirstRow() {
		return currentPage * rows();
	}

	/** The current page's last row. */
	@Override
	public int getPageLastRow() {
		return (currentPage + 1) * rows() - 1;
	}

	@Override
	public ArrayList<GLView> getChildrenInRow(int position) {
		ArrayList<GLView> row = new ArrayList<GLView>();
		int columns = Math.max(1, getColumnCount());
		int first = position / columns * columns;
		for (int i = first; i < first + columns && i < mChildViews.size(); i++) {
			row.add(mChildViews.get(i));
		}
		return row;
	}

	@Override
	public void setChildAt(int position, GLView view) {
		if (position >= 0 && position < mChildViews.size()) {
			mChildViews.set(position, view);
		}
	}

	@Override
	public void detachChild(GLView view) {
		mChildViews.remove(view);
		for (ArrayList<GLView> page : pages) {
			page.remove(view);
		}
	}

	/** The adapter's item at position was removed: its view leaves the pages, the rest close up. */
	@Override
	public void onItemRemoved(int position) {
		if (position >= 0 && position < mChildViews.size()) {
			detachChild(mChildViews.get(position));
		}
		gridView.requestLayout();
	}

	/** A view appended to the grid takes the next cell of the last page. */
	@Override
	public void attachView(GLView view) {
		int perPage = Math.max(1, getColumnCount()) * Math.max(1, getItemsPerPage());
		if (pages.isEmpty() || pages.get(pages.size() - 1).size() >= perPage) {
			pages.add(new ArrayList<GLView>());
			pageCount = pages.size();
		}
		pages.get(pages.size() - 1).add(view);
		view.setTag(45000000, false);
		mChildViews.add(view);
	}

	@Override
	public void setDragging(boolean dragging) {
	}

	@Override
	public void onDropFinished() {
		gridView.requestLayout();
	}

	// ---- indicator and drag scrolling ----

	@Override
	public void onIndicatorSelected(int page) {
		gotoPage(page, true);
	}

	@Override
	public void onIndicatorScroll(float percent) {
		if (pageCount > 1) {
			scroller.setScroll((int) (percent / 100f * (pageCount - 1) * pageSize));
		}
	}

	@Override
	public void scrollLeft() {
		if (!vertical) {
			gotoPage(currentPage - 1, true);
		}
	}

	@Override
	public void scrollRight() {
		if (!vertical) {
			gotoPage(currentPage + 1, true);
		}
	}

	@Override
	public void scrollUp() {
		if (vertical) {
			gotoPage(currentPage - 1, true);
		}
	}

	@Override
	public void scrollDown() {
		if (vertical) {
			gotoPage(currentPage + 1, true);
		}
	}

	@Override
	public int getHoverDelay() {
		return 500;
	}

	@Override
	public void onDragAnimationEnd() {
	}

	@Override
	public boolean isOffsetEnabled() {
		return false;
	}

	/** Edge zones a dragged item turns the page in: an eighth of the grid at each side. */
	@Override
	public Rect getLeftZone() {
		return vertical ? null : new Rect(0, 0, gridView.getWidth() / 8, gridView.getHeight());
	}

	@Override
	public Rect getRightZone() {
		return vertical ? null : new Rect(gridView.getWidth() * 7 / 8, 0, gridView.getWidth(), gridView.getHeight());
	}

	@Override
	public Rect getUpZone() {
		return vertical ? new Rect(0, 0, gridView.getWidth(), gridView.getHeight() / 8) : null;
	}

	@Override
	public Rect getDownZone() {
		return vertical ? new Rect(0, gridView.getHeight() * 7 / 8, gridView.getWidth(), gridView.getHeight()) : null;
	}

	@Override
	public void showDropZones() {
	}

	@Override
	public void hideDropZones() {
	}

	@Override
	public void onEdgeEnter() {
	}

	@Override
	public void onEdgeExit() {
	}
}
