/*
 * Supplies dock icon views to a grid from a list of bindable items. Each view is built once and
 * cached by its item, so later getView calls and the createView and findItemView lookups return
 * the same object. getView turns app items into pooled screen icons and folders into new folder
 * icons, and stamps the adapter's dock index on each model. It then hides titles and sizes icons
 * by item count on every call. onViewReady prunes and cleans up cached views whose items have left
 * the data list.
 */
package com.evrotia.golauncher.diy.screen.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.common.AppIconPool;
import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.common.listener.GLViewListener;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.common.ui.gl.GridAdapter;
import com.evrotia.golauncher.diy.screen.icon.ScreenAppItem;
import com.evrotia.golauncher.diy.screen.icon.ScreenFolder;
import com.evrotia.golauncher.diy.screen.ui.GLDockLineLayout;
import com.evrotia.golauncher.diy.screen.ui.GLScreenAppIcon;
import com.evrotia.golauncher.diy.screen.ui.GLScreenFolderIcon;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DockIconAdapter extends GridAdapter implements GLViewListener {

	private int index;

	/**
	 * Keyed by the item itself, so lookups rely on ViewBindableInfo equality; entries stay until
	 * onViewReady finds their item gone from the data.
	 */
	private HashMap<ViewBindableInfo, GLIconView> itemViews = new HashMap<ViewBindableInfo, GLIconView>();

	@Override
	public GLView createView(Object item) {
		// Only returns a cached view, so this is null for an item getView has not yet built.
		return findItemView((ViewBindableInfo) item);
	}

	public DockIconAdapter(Context context, List<ViewBindableInfo> data, int index) {
		super(context, data);
		this.index = index;
	}

	@Override
	public void onViewMeasured(GLView view, int w, int h) {
	}

	@Override
	public GLView getView(int pos, GLView convertView, GLViewGroup parent) {
		ViewBindableInfo info = (ViewBindableInfo) getItem(pos);
		GLIconView v = itemViews.get(info);
		// The size depends on the current item count, so it is recomputed and applied to cached
		// views too, not just new ones.
		int iconSizePx = GLDockLineLayout.getDockIconSize(getCount());
        if (v == null) {
            if (info instanceof ScreenAppItem) {
                ScreenAppItem appItem = (ScreenAppItem) info;
                appItem.setIndex(index);
                GLScreenAppIcon screenAppIcon = AppIconPool.getInstance().obtainScreenIcon();
                screenAppIcon.setModel(appItem);
                v = screenAppIcon;
            } else if (info instanceof ScreenFolder) {
                ScreenFolder folder = (ScreenFolder) info;
                folder.setIndex(index);
                // The folder's count is set to its data position only when its view is first
                // built; a cached folder view keeps the old value after reordering.
                folder.setCount(pos);

				GLScreenFolderIcon folderIcon = new GLScreenFolderIcon(context);
				folderIcon.setTitle(folder.getTitle());
				Drawable iconDrawable = context.getResources().getDrawable(R.drawable.folder_icon_bg);
				folderIcon.setIcon(iconDrawable);
                folderIcon.setModel(folder);
                v = folderIcon;
            }
            itemViews.put(info, v);
        }
        v.setTitleVisible(false);
        v.setIconSize(iconSizePx);
		// Stops any animation left on a reused cached view before it is handed back to the grid.
		v.clearAnimation();
		return v;
	}

	public GLView findItemView(ViewBindableInfo item) {
		return itemViews.get(item);
	}

	public int indexOfItem(ViewBindableInfo item) {
		return items.indexOf(item);
	}

	@Override
	public void onViewReady(GLView view) {
		// drop cached views whose items are no longer in the data
		if (!itemViews.isEmpty()) {
			// Removal goes through the iterator so entries can be dropped mid-loop without a
			// ConcurrentModificationException.
			Iterator<ViewBindableInfo> iter = itemViews.keySet().iterator();
			while (iter.hasNext()) {
				ViewBindableInfo info = iter.next();
				if (!items.contains(info)) {
					GLView icon = itemViews.get(info);
					if (icon != null) {
						icon.cleanup();
					}
					iter.remove();
				}
			}
		}
	}
}
