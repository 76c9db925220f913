/*
 * Builds and caches one GLPreviewBarIcon per CellHolder in a map keyed by the holder, so repeated
 * getView calls return the same icon, rebound to the item's current index. createView only looks
 * up this cache. The cache is emptied on clear or when a different list is set, and onViewReady
 * prunes icons that are no longer children of the root group.
 */
package com.evrotia.golauncher.diy.appdrawer.ui.actionbar;

import android.content.Context;

import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;
import com.evrotia.golauncher.common.listener.GLViewListener;
import com.evrotia.golauncher.common.ui.gl.GridAdapter;
import com.evrotia.golauncher.diy.screen.ui.CellHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PreviewBarAdapter extends GridAdapter implements GLViewListener {
    private HashMap<CellHolder, GLPreviewBarIcon> viewMap = new HashMap<CellHolder, GLPreviewBarIcon>();

    public PreviewBarAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public GLView getView(int position, GLView convertView, GLViewGroup parent) {
        CellHolder item = (CellHolder) getItem(position);
        GLPreviewBarIcon icon = getIconForItem(item);
        // convertView is never used; reuse comes only from the map.
        if (icon == null) {
            icon = new GLPreviewBarIcon(context);
            viewMap.put(item, icon);
        }
        icon.setItem(item.getIndex(), item);
        return icon;
    }
    public GLPreviewBarIcon getIconForItem(CellHolder item) {
        return viewMap.get(item);
    }

    @Override
    public void setItems(List list) {
        // Passing the same list instance keeps the cached icons.
        if (items != list) {
            viewMap.clear();
            items = list;
        }
    }

    @Override
    public void clear() {
        super.clear();
        viewMap.clear();
    }

    @Override
    public void onViewMeasured(GLView view, int width, int height) {

    }

    @Override
    public void onViewReady(GLView view) {
        if (view instanceof GLViewGroup) {
            GLViewGroup root = (GLViewGroup) view;
            Iterator<GLPreviewBarIcon> iter = viewMap.values().iterator();
            while (iter.hasNext()) {
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking the map's values.
                if (root.indexOfChild(iter.next()) < 0) {
                    iter.remove();
                }
            }
        }
    }

    @Override
    public GLView createView(Object obj) {
        // Returns null for a holder that getView has not yet built an icon for.
        return getIconForItem((CellHolder) obj);
    }

}
