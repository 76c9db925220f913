/*
 * Base for the screen-edit grid adapters that can force one icon size. It keeps a target width and
 * height, with -1 meaning unset, and fitItemSize writes them into a view's layout params.
 * Subclasses override getView and may call fitItemSize on their icon view.
 */
package com.evrotia.golauncher.diy.screenedit.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;
import com.evrotia.golauncher.common.ui.gl.GridAdapter;

import java.util.List;

/**
 * 可设定图标大小的Adapter，会根据设定的宽高改变图标大小
 */
public class FixedSizeAdapter extends GridAdapter<Object> {

	/**
	 * A -1 in either field makes fitItemSize do nothing; the two-argument constructor leaves both
	 * at -1.
	 */
	protected int itemWidth = -1;
	protected int itemHeight = -1;

	public FixedSizeAdapter(Context context, List<Object> c, int width, int height) {
		super(context, c);
		this.itemWidth = width;
		this.itemHeight = height;
	}

	public FixedSizeAdapter(Context context, List<Object> c) {
		super(context, c);
	}

	/**
	 * <br>
	 * 功能简述: 重新设定图标大小 <br>
	 * 功能详细描述: <br>
	 * 注意:
	 * 
	 * @param item
	 */
	public void fitItemSize(GLView item) {
		if (item == null || itemWidth == -1 || itemHeight == -1) {
			return;
		}
		// Expects the view to already carry layout params, which are changed in place and only
		// when they differ from the target.
		ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
		if (layoutParams.width != itemWidth
				|| layoutParams.height != itemHeight) {
			item.getLayoutParams().width = itemWidth;
			item.getLayoutParams().height = itemHeight;
		}
	}

	@Override
	public GLView getView(int position, GLView convertView, GLViewGroup parent) {

		return null;
	}

	@Override
	public GLView createView(Object item) {

		return null;
	}

}
