/*
 * Keeps detached item views of a grid for reuse, one list per view type. setViewTypeCount must run
 * first, since the lists exist only after it. addScrapView files a view under its adapter type,
 * getScrapView returns the last view filed for a position's type, and clearRecycled removes them
 * all from the grid.
 */
package com.evrotia.golauncher.common.ui.gl;

import com.go.gl.view.GLView;

import java.util.ArrayList;

/**
 * Keeps detached item views of a grid for reuse, one list per view type.
 */
public class ViewRecycler {
	final GLScrollableBaseGrid mGrid;
	private ArrayList<GLView> mActiveList;
	private ArrayList<GLView>[] mViewTypeLists;
	private int mViewTypeCount;

	protected ViewRecycler(GLScrollableBaseGrid grid) {
		mGrid = grid;
	}

	public void setViewTypeCount(int viewTypeCount) {
		// Zero or negative counts are refused, so there is always a list 0.
		if (viewTypeCount < 1) {
			throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
		}
		@SuppressWarnings({ "unchecked", "rawtypes" }) ArrayList<GLView>[] viewTypeLists = new ArrayList[viewTypeCount];
		for (int i = 0; i < viewTypeCount; i++) {
			viewTypeLists[i] = new ArrayList<GLView>();
		}
		mViewTypeCount = viewTypeCount;
		// With one type, this alias to list 0 lets the other methods skip asking the adapter for a
		// type.
		mActiveList = viewTypeLists[0];
		mViewTypeLists = viewTypeLists;
	}

	/**
	 * Only the lower bound is checked; addScrapView checks the upper bound separately.
	 */
	public boolean isViewTypeValid(int itemViewType) {
		return itemViewType >= 0;
	}

	void clearRecycled() {
		if (mViewTypeCount == 1) {
			final ArrayList<GLView> scrap = mActiveList;
			final int scrapCount = scrap.size();
			for (int j = 0; j < scrapCount; j++) {
				// scrapCount-1-j is always the current last index, so this empties the list from
				// the back, one removeDetachedView per view.
				mGrid.removeDetachedView(scrap.remove(scrapCount - 1 - j), false);
			}
		} else {
			final int typeCount = mViewTypeCount;
			for (int i = 0; i < typeCount; i++) {
				final ArrayList<GLView> scrap = mViewTypeLists[i];
				final int scrapCount = scrap.size();
				for (int j = 0; j < scrapCount; j++) {
					mGrid.removeDetachedView(scrap.remove(scrapCount - 1 - j), false);
				}
			}
		}
	}

	/**
	 * Returns the most recently added view of the position's type, or null when that list is
	 * empty. With three types, a position of type 2 takes from list 2, and a type of 3 or -1 gives
	 * null.
	 */
	GLView getScrapView(int position) {
		if (mViewTypeCount == 1) {
			final ArrayList<GLView> scrap = mActiveList;
			final int size = scrap.size();
			if (size > 0) {
				return scrap.remove(size - 1);
			}
		} else {
			final int whichActiveList = mGrid.adapter.getItemViewType(position);
			if (whichActiveList >= 0 && whichActiveList < mViewTypeLists.length) {
				final ArrayList<GLView> scrap = mViewTypeLists[whichActiveList];
				final int size = scrap.size();
				if (size > 0) {
					return scrap.remove(size - 1);
				}
			}
		}
		return null;
	}

	public void addScrapView(GLView child) {

		final GLScrollableBaseGrid.LayoutParams lp = (GLScrollableBaseGrid.LayoutParams) child
				.getLayoutParams();
		if (lp == null) {
			// can't recycle the view
			return;
		}

		// The view type is taken from the adapter for cellIndex; negative values are not kept.
		final int activeViewType = lp.cellIndex;
		if (isViewTypeValid(activeViewType)) {
			if (mViewTypeCount == 1) {
				mActiveList.add(child);
			} else {
				final int itemViewType = mGrid.adapter.getItemViewType(activeViewType);
				// A type outside the lists is dropped without an error, and the view is not kept.
				if (itemViewType >= 0 && itemViewType < mViewTypeLists.length) {
					ArrayList<GLView> activeList = mViewTypeLists[itemViewType];

					activeList.add(child);
				}
			}
		}
	}
}
