/*
 * A GL list view that pairs with a ShellListAdapter. The adapter must be attached through
 * bindAdapter; setAdapter always throws. cacheVisibleViews snapshots the current children by
 * adapter position, and pollCachedView hands out one of them at a time. When a child is removed or
 * detached and is not in the snapshot, the adapter's bindItemView gets it.
 */
package com.evrotia.golauncher.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.go.gl.view.GLView;
import com.go.gl.widget.GLListAdapter;
import com.go.gl.widget.GLListView;

public class ShellListView extends GLListView {

	private SparseArray<GLView>	positionedViews		= new SparseArray<GLView>();

	protected ShellListAdapter	adapter;

	public ShellListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShellListView(Context context) {
		this(context, null);
	}

	@Override
	public void removeViewInLayout(GLView view) {
		super.removeViewInLayout(view);
		// SparseArray.indexOfValue compares with ==, so only the exact cached view instance counts
		// as cached.
		int index = positionedViews.indexOfValue(view);
		if (index == -1) { // non-cached views
			adapter.bindItemView(view);
		}
	}

	@Override
	protected void removeDetachedView(GLView child, boolean animate) {
		super.removeDetachedView(child, animate);
		int index = positionedViews.indexOfValue(child);
		if (index == -1) { // non-cached views
			adapter.bindItemView(child);
		}
	}

	@Override
	@Deprecated
	public void setAdapter(GLListAdapter adapter) throws UnsupportedOperationException {
		throw new UnsupportedOperationException("Use setAdapter(ShellListAdapter) instead");
	}

	public void bindAdapter(ShellListAdapter adapter) {
		this.adapter = adapter;
		this.adapter.setListView(this);
		super.setAdapter(this.adapter);
	}

	public void cacheVisibleViews() {
		// Clearing first stops views from an earlier snapshot from being returned for positions
		// they no longer hold.
		positionedViews.clear();
		int firstPosition = getFirstVisiblePosition();
		int headerViewsCount = getHeaderViewsCount();
		for (int k = 0, childCount = getChildCount(); k < childCount; k++) {
			GLView view = getChildAt(k);
			// Keys are adapter positions without headers: with first visible position 10 and one
			// header, child 0 is stored under 9.
			positionedViews.put(k + firstPosition - headerViewsCount, view);
		}
	}

	public GLView pollCachedView(int position) {
		GLView view = positionedViews.get(position);
		// Removing the entry hands each cached view out at most once; a missing position returns
		// null.
		positionedViews.remove(position);
		return view;
	}
}
