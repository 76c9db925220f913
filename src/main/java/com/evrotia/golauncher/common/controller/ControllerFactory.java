/*
 * Builds grid handlers from integer handler ids, as a single lazily created instance for the
 * process. Every createHandler call makes a new handler object. The grid views and action bars it
 * is given come from two caches that this factory owns, so handlers of the same family share those
 * views. release empties both caches, but the instance stays, and later calls fill the caches
 * again.
 */
package com.evrotia.golauncher.common.controller;

import android.util.SparseArray;

import com.go.gl.view.GLViewGroup;
import com.evrotia.golauncher.diy.appdrawer.action.AllAppsGridAction;
import com.evrotia.golauncher.diy.appdrawer.action.AppDrawerEmptyAction;
import com.evrotia.golauncher.diy.appdrawer.action.AppIconAction;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawerBaseGrid;
import com.evrotia.golauncher.diy.folder.controller.AppDrawerFolderController;
import com.evrotia.golauncher.diy.folder.controller.AppFolderDefaultController;
import com.evrotia.golauncher.diy.folder.controller.ScreenFolderController;
import com.evrotia.golauncher.diy.folder.ui.GLAppFolderBaseGridView;

public class ControllerFactory {
    private static ControllerFactory sInstance;
    private ActionViewCache mActionViewCache = new ActionViewCache();
    private GridViewCache mGridViewCache = new GridViewCache();

    public static ControllerFactory getInstance() {
        // Created on the first call, with no locking around the check.
        if (sInstance == null) {
            sInstance = new ControllerFactory();
        }
        return sInstance;
    }
    
    private ControllerFactory() {
    }

    // Returns null for an unknown handler id
    public GridActionHandler createHandler(int handlerId) {
        GridActionHandler gridHandler = null;

        // Ids 288 and 272 use the kind 256 bars and grid. Id 2064 uses only the kind 2048 bars,
        // with a null second argument. Ids 816 and 784 use grid 768. Ids 1072, 1088, 1040 and 1056
        // use grid 1024.
        switch (handlerId) {
        case 288:
            gridHandler = new AllAppsGridAction(mActionViewCache.getActionList(256),
                    (GLAppDrawerBaseGrid) mGridViewCache.getGridView(256),
                    mActionViewCache.getSecondaryActionList(256));
            break;
        case 272:
            gridHandler = new AppIconAction(mActionViewCache.getActionList(256),
                    (GLAppDrawerBaseGrid) mGridViewCache.getGridView(256),
                    mActionViewCache.getSecondaryActionList(256));
            break;
        case 2064:
            gridHandler = new AppDrawerEmptyAction(mActionViewCache
                    .getActionList(2048),
                    null);
            break;
        case 816:
            gridHandler = new ScreenFolderGridHandler(this, 
                    (GLAppFolderBaseGridView) mGridViewCache.getGridView(768));
            break;
        case 784:
            gridHandler = new ScreenFolderController(
                    (GLAppFolderBaseGridView) mGridViewCache.getGridView(768));
            break;
        case 1072:
            gridHandler = new FolderGridHandler(this, (GLAppFolderBaseGridView) mGridViewCache
                    .getGridView(1024));
            break;
        case 1088:
            gridHandler = new FolderGridHandlerWithCount(this, (GLAppFolderBaseGridView) mGridViewCache
                    .getGridView(1024), 
                    64);
            break;
        case 1040:
            gridHandler = new AppFolderDefaultController(
                    mActionViewCache.getActionList(1024),
                    (GLAppFolderBaseGridView) mGridViewCache.getGridView(1024),
                    mActionViewCache.getSecondaryActionList(1024));
            break;
        case 1056:
            gridHandler = new AppDrawerFolderController(
                    mActionViewCache.getActionList(1024),
                    (GLAppFolderBaseGridView) mGridViewCache.getGridView(1024),
                    mActionViewCache.getSecondaryActionList(1024));
            break;
        default:
            break;
        }
        return gridHandler;
    }
    
    public SparseArray<GLViewGroup> getGridViews() {
        // Returns the cache's own live map rather than a copy, so views added or removed later
        // show up in it.
        return mGridViewCache.mGridViews;
    }
    
    public void release() {
        // Grid views are cleaned up before the action bars; both caches end up empty.
        mGridViewCache.release();
        mActionViewCache.release();
    }

    public ActionViewCache getActionViewCache() {
        return mActionViewCache;
    }

}
