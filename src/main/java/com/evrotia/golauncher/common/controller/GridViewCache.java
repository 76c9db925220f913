/*
 * Lazily creates one grid view per type with the application context and caches it in mGridViews.
 * ControllerFactory hands these views to its handlers and exposes the map directly. release cleans
 * up every cached view and clears the map, so the next request builds a new view.
 */
package com.evrotia.golauncher.common.controller;

import android.content.Context;
import android.util.SparseArray;

import com.go.gl.view.GLViewGroup;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAllAppGridView;
import com.evrotia.golauncher.diy.folder.ui.GLAppDrawerFolderGridView;
import com.evrotia.golauncher.diy.folder.ui.GLScreenFolderGridView;

class GridViewCache {
    /**
     * Package-private so that ControllerFactory.getGridViews can return it directly.
     */
    SparseArray<GLViewGroup> mGridViews = new SparseArray<GLViewGroup>();
    
    public void release() {
        for (int i = 0, s = mGridViews.size(); i < s; i++) {
            int key = mGridViews.keyAt(i);
            GLViewGroup view = mGridViews.get(key);
            // The null check is defensive; getGridView stores only the views it has built.
            if (view != null) {
                view.cleanup();
            }
        }
        mGridViews.clear();
    }
    
    // types: 256 app drawer, 768 desktop folder, 1024 app drawer folder
    final GLViewGroup getGridView(int type) {
        // Unknown types return null without caching anything, and the factory casts that null
        // unchanged.
        GLViewGroup group = mGridViews.get(type);
        if (group == null) {
            Context context = AppGlobals.getContext();
            switch (type) {
            case 256:
                group = new GLAllAppGridView(context);
                mGridViews.put(type, group);
                break;
            case 768:
                group = new GLScreenFolderGridView(context);
                mGridViews.put(type, group);
                break;
            case 1024:
                group = new GLAppDrawerFolderGridView(context);
                mGridViews.put(type, group);
                break;
            default:
                break;
            }
        }
        return group;
    }
}
