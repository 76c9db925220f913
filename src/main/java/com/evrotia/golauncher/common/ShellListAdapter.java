/*
 * Adapter base for ShellListView: before each data-set change it has the bound list snapshot its
 * visible children, and subclasses copy data back from views the list removes.
 */
package com.evrotia.golauncher.common;

import com.go.gl.view.GLView;
import com.go.gl.widget.GLBaseAdapter;

public abstract class ShellListAdapter extends GLBaseAdapter {
	
	protected ShellListView listView;
	
	@Override
	public int getItemViewType(int position) {
		return -1;
	}
	
	public void setListView(ShellListView listView) {
		this.listView = listView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		if (null != listView)
			listView.cacheVisibleViews();
		super.notifyDataSetChanged();
	}
	
	/**
	 * 从被移除的View更新数据到相应bindView上。
	 * @param remvedView
	 */
	public abstract void bindItemView(GLView remvedView);
}
