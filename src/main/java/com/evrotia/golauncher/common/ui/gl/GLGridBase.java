/*
 * Base for the layouts that place item views inside a GLScrollableBaseGrid. Subclasses do the
 * scrolling, drawing, touch handling, drag hooks and item placement through the abstract methods.
 * The base holds the grid, the column and row counts, the item spacing read once from resources, a
 * list of child views, and flags for touch scrolling and the dock setting. It also declares the
 * indicator and drag-scroll host interfaces, and offers measureChild to size a child against the
 * grid's width.
 */
package com.evrotia.golauncher.common.ui.gl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.go.gl.graphics.GLCanvas;
import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.common.indicator.IndicatorListener;
import com.evrotia.golauncher.common.indicator.OnIndicatorChangeListener;
import com.evrotia.golauncher.diy.drag.DragScrollHost;

import java.util.ArrayList;

public abstract class GLGridBase implements IndicatorListener, OnIndicatorChangeListener,
		DragScrollHost {
	protected Context mContext;
	protected GLScrollableBaseGrid mGrid;
	protected int mColumnCount;
	protected int mRowCount;
	protected boolean mDirty;
	protected int mItemSpacing;
	/**
	 * Nothing in this base class fills or reads this list; what it holds is up to the subclass.
	 */
	protected ArrayList<GLView> mChildViews = new ArrayList<GLView>();
	protected boolean touchScrollEnabled = true;
	/** The home screen's dock-hidden setting, handed in on every recycle of the drawer grid. */
	protected boolean dockHidden;

	public GLGridBase(Context context, GLScrollableBaseGrid grid) {
		mContext = context;
		mGrid = grid;
		// Pixel spacing between items, read once here, so a later resource change is not picked up
		// without a new instance.
		mItemSpacing = mContext.getResources().getDimensionPixelSize(
				R.dimen.appdrawer_grid_item_margin);
	}

	/**
	 * Only stores the value; no layout or refresh is started, so a caller that needs one must ask
	 * for it through the subclass.
	 */
	public void setColumnCount(int count) {
		if (count != mColumnCount) {
			mColumnCount = count;
		}
	}

	/** While off, a finger no longer turns the pages. */
	public void setTouchScrollEnabled(boolean enabled) {
		touchScrollEnabled = enabled;
	}

	public void setRowCount(int count) {
		if (count != mRowCount) {
			mRowCount = count;
		}
	}

	/**
	 * Empty default for subclasses that do not react to scale.
	 */
	public void onScaleChanged(float scale) {
	};

	/**
	 * The width spec comes from lp.width against an exact parent width, and the height spec from
	 * lp.height against an unspecified parent of size 0, so the grid's height puts no limit on the
	 * child; no padding is taken off either axis.
	 */
	protected void measureChild(int width, int height, GLScrollableBaseGrid.LayoutParams lp, GLView child) {
		int childHeightSpec = GLViewGroup.getChildMeasureSpec(
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0,
				lp.height);
		int childWidthSpec = GLViewGroup.getChildMeasureSpec(
				View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), 0,
				lp.width);
		child.measure(childWidthSpec, childHeightSpec);

	}

	/** Advances a running scroll, once a frame. */
	public abstract void computeScroll();

	public abstract void draw(GLCanvas canvas);

	public abstract void onScrollStart();

	public abstract void onScrollEnd();

	public abstract void detachChild(GLView view);

	public abstract void scrollToPage(int page, int duration);

	public abstract void onDropFinished();

	public abstract void scrollToPosition(int position);

	public abstract void setChildAt(int position, GLView view);

	public abstract void drawOverlay(GLCanvas canvas);

	public abstract GLView findViewAtPoint(MotionEvent e);

	public abstract void onGridSizeChanged(int width, int height);

	public abstract void setDragging(boolean isDragging);

	public abstract void setIndicator(GLView view);

	public abstract void reset();

	public abstract void refresh();

	public abstract boolean handleTouch(MotionEvent ev, int action);

	public abstract void swapItems(int from, int to);

	public abstract void showPage(int page, boolean animate);

	public abstract int getPageFirstRow();

	public abstract int getPageLastRow();

	public abstract boolean isAtRest();

	public abstract void abortScroll();

	public abstract void attachView(GLView view);

	public abstract void onItemRemoved(int position);

	public void setDockHidden(boolean hidden) {
		dockHidden = hidden;
	}

	public abstract ArrayList<GLView> getChildrenInRow(int itemPositionOfInterest);

	public abstract int getPositionForDirection(boolean direction);

}
