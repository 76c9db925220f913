/*
 * Applies the same view-reuse scheme to ScreenItem models shown as GLScreenAppIcon views. A hit in
 * viewCache is reused, and a miss draws a screen icon from AppIconPool. Each returned view is
 * recorded in pendingViews until reset clears it.
 */
package com.evrotia.golauncher.diy.folder.adapter;

import android.content.Context;

import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;
import com.evrotia.golauncher.common.AppIconPool;
import com.evrotia.golauncher.diy.appdrawer.ui.adapter.BaseAppGridAdapter;
import com.evrotia.golauncher.diy.screen.icon.ScreenItem;
import com.evrotia.golauncher.diy.screen.ui.GLScreenAppIcon;

import java.util.List;

public class ScreenIconAdapter extends BaseAppGridAdapter<ScreenItem> {
	
	public ScreenIconAdapter(Context context, List items) {
		super(context, items);
	}
	
	@Override
	public GLView getView(int position, GLView convertView, GLViewGroup parent) {
		// Null for an empty list or a bad position. Reuse relies on viewCache, not convertView.
		if (items == null || items.isEmpty() || position < 0 || position >= items.size()) {
			return null;
		}
		ScreenItem info = (ScreenItem) getItem(position);

		GLScreenAppIcon view;
		GLView basefolderView = findCachedView(info);
		if (basefolderView != null) {
			view = (GLScreenAppIcon) basefolderView;
			// A hit whose model is still this item returns at once, and the item is bound only if
			// it has no bound view.
			if (info == view.getModel()) {
				if (info.getBindView() == null) {
					info.bindView(view);
				}
				pendingViews.put(info, view);
				return basefolderView;
			} else {
				// A hit that shows another item is given this one before it is recorded.
				view.setModel(info);
			}
		} else {
			view = (GLScreenAppIcon) createScreenIcon(info);
		}
		if (view != null) {
			pendingViews.put(info, view);
		}
		return view;
	}

	protected GLView createScreenIcon(ScreenItem info) {
		GLScreenAppIcon view = AppIconPool.getInstance().obtainScreenIcon();
		view.setModel(info);
		return view;
	}
	
	public GLView findCachedView(ScreenItem info) {
		if (viewCache.containsKey(info)) {
			return viewCache.get(info);
		}
		return null;
	}
	
	@Override
	public void reset() {
		super.reset();
		pendingViews.clear();
	}

	@Override
	public GLView createView(Object model) {
		// Cache lookup only: gives null for any item not in viewCache.
		return findCachedView((ScreenItem) model);
	}
}
