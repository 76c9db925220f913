/*
 * Hands out app-drawer icon views for a folder grid, one GLAppDrawerAppIcon per FunAppIconInfo.
 * getView looks first in the inherited viewCache, keyed by the item. Only on a miss does it take a
 * new icon from the shared AppIconPool. Every view it returns is also put in pendingViews, which
 * reset empties after the base reset.
 */
package com.evrotia.golauncher.diy.folder.adapter;

import android.content.Context;

import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;
import com.evrotia.golauncher.common.AppIconPool;
import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawerAppIcon;
import com.evrotia.golauncher.diy.appdrawer.ui.adapter.BaseAppGridAdapter;

import java.util.List;

public class FunAppIconAdapter extends BaseAppGridAdapter<FunAppIconInfo> {
	
	public FunAppIconAdapter(Context context, List items) {
		super(context, items);
	}
	
	@Override
	public GLView getView(int position, GLView convertView, GLViewGroup parent) {
		if (items == null || items.isEmpty() || position < 0 || position >= items.size()) {
			return null;
		}
		FunAppIconInfo info = (FunAppIconInfo) getItem(position);
		GLAppDrawerAppIcon view;
		GLView basefolderView = findCachedView(info);
		if (basefolderView != null) {
			view = (GLAppDrawerAppIcon) basefolderView;
			// The cached view still shows this item, so it is returned unchanged, and the item is
			// bound to it only when nothing is bound yet.
			if (info == view.getModel()) {
				if (info.getBindView() == null) {
					info.bindView(view);
				}
				pendingViews.put(info, view);
				return basefolderView;
			} else {
				// The cached view holds another model, so it is repointed to this item and then
				// recorded below.
				view.setModel(info);
			}
		} else {
			view = (GLAppDrawerAppIcon) createAppDrawerIcon(info);
		}
		if (view != null) {
			pendingViews.put(info, view);
		}
		return view;
	}
	
	public GLView findCachedView(FunAppIconInfo info) {
		if (viewCache.containsKey(info)) {
			return viewCache.get(info);
		}
		return null;
	}

	protected GLView createAppDrawerIcon(FunAppIconInfo info) {
		GLAppDrawerAppIcon view = AppIconPool.getInstance().obtainDrawerIcon();
		view.setModel(info);
		return view;
	}
	
	@Override
	public void reset() {
		super.reset();
		pendingViews.clear();
	}
	
	@Override
	public GLView createView(Object info) {
		// Looks only in the cache, so an item that is not cached yet gives null.
		return findCachedView((FunAppIconInfo) info);
	}
}
