/*
 * Lazily builds and caches the action bars that grid handlers show, one instance per bar type.
 * Each bar is created on first request with the application context from AppGlobals. The bars are
 * grouped into primary and secondary lists keyed by kind. One bar object can sit in several lists,
 * so every list that holds it shares it. release cleans up every cached view and forgets it, and
 * the next request builds fresh ones.
 */
package com.evrotia.golauncher.common.controller;

import android.util.SparseArray;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.common.ui.gl.ActionView;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAllAppActionViewGroup;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawerTabBar;
import com.evrotia.golauncher.diy.appdrawer.ui.actionbar.GLAllAppDeleteFolderActionViewGroup;
import com.evrotia.golauncher.diy.appdrawer.ui.actionbar.GLPreviewBar;
import com.evrotia.golauncher.diy.folder.ui.GLFolderActionViewGroup;

import java.util.ArrayList;

public class ActionViewCache {
    /**
     * Primary bar lists by kind; only lists that were built are stored, so no value here is null.
     */
    private SparseArray<ArrayList<ActionView>> mActionLists = new SparseArray<ArrayList<ActionView>>();
    /**
     * Secondary bar lists by kind; only kind 256 ever gets one.
     */
    private SparseArray<ArrayList<ActionView>> mSecondaryActionLists = new SparseArray<ArrayList<ActionView>>();
    /**
     * Shared single instances; the tab bar is placed in both the 256 and 2048 lists as the same
     * object.
     */
    private ActionView mTabBar = null;
    private ActionView mPreviewBar = null;
    private ActionView mAllAppActionBar = null;
    private ActionView mAllAppDeleteBar = null;
    private ActionView mFolderActionBar = null;
    
    public ActionViewCache() {
        
    }
    
    /**
     * After this runs, every getter creates new views on its next call.
     */
    public void release() {
        for (int i = 0, s = mActionLists.size(); i < s; i++) {
            int key = mActionLists.keyAt(i);
            ArrayList<ActionView> views = mActionLists.get(key);
            for (ActionView view : views) {
                view.cleanup();
            }
        }
        mActionLists.clear();
        for (int i = 0, s = mSecondaryActionLists.size(); i < s; i++) {
            int key = mSecondaryActionLists.keyAt(i);
            ArrayList<ActionView> views = mSecondaryActionLists.get(key);
            for (ActionView view : views) {
                view.cleanup();
            }
        }
        mSecondaryActionLists.clear();
        if (mTabBar != null) {
            mTabBar.cleanup();
            mTabBar = null;
        }
        if (mPreviewBar != null) {
            mPreviewBar.cleanup();
            mPreviewBar = null;
        }
        if (mAllAppActionBar != null) {
            mAllAppActionBar.cleanup();
            mAllAppActionBar = null;
        }
        if (mAllAppDeleteBar != null) {
            mAllAppDeleteBar.cleanup();
            mAllAppDeleteBar = null;
        }
        if (mFolderActionBar != null) {
            mFolderActionBar.cleanup();
            mFolderActionBar = null;
        }
    }
    
    // kinds: 256 all apps, 1024 folder, 2048 empty app drawer
    final ArrayList<ActionView> getActionList(int kind) {
        // An unknown kind yields null and nothing is cached, so each later call for it checks
        // again and returns null again.
        ArrayList<ActionView> actions = mActionLists.get(kind);
        if (actions == null) {
            switch (kind) {
            case 256:
                // The list order is tab bar, action bar, delete bar; bars already created for
                // another list are reused rather than rebuilt.
                actions = new ArrayList<ActionView>(3);
                actions.add(getTabBar());
                actions.add(getAllAppActionBar());
                actions.add(getAllAppDeleteBar());
                mActionLists.put(kind, actions);
                break;
            case 1024:
                actions = new ArrayList<ActionView>(1);
                actions.add(getFolderActionBar());
                mActionLists.put(kind, actions);
                break;
            case 2048:
                actions = new ArrayList<ActionView>(1);
                actions.add(getTabBar());
                mActionLists.put(kind, actions);
                break;
            default:
                break;
            }
        }
        return actions;
    }
    
    /**
     * Only kind 256 has a secondary list, holding the preview bar; any other kind, such as 1024,
     * returns null.
     */
    final ArrayList<ActionView> getSecondaryActionList(int kind) {
        ArrayList<ActionView> actions = mSecondaryActionLists.get(kind);
        if (actions == null) {
            switch (kind) {
            case 256:
                actions = new ArrayList<ActionView>();
                actions.add(getPreviewBar());
                mSecondaryActionLists.put(kind, actions);
                break;
            default:
                break;
            }
        }
        return actions;
    }
    
    /**
     * The only public bar getter; it shares the same lazy instance that the 256 and 2048 lists
     * hold.
     */
    public ActionView getTabBar() {
        if (mTabBar == null) {
            mTabBar = new GLAppDrawerTabBar(AppGlobals.getContext());
        }
        return mTabBar;
    }
    
    private ActionView getPreviewBar() {
        if (mPreviewBar == null) {
            mPreviewBar = new GLPreviewBar(AppGlobals.getContext());
        }
        return mPreviewBar;
    }
    
    private ActionView getAllAppActionBar() {
        if (mAllAppActionBar == null) {
            mAllAppActionBar = new GLAllAppActionViewGroup(AppGlobals.getContext());
        }
        return mAllAppActionBar;
    }
    
    private ActionView getAllAppDeleteBar() {
        if (mAllAppDeleteBar == null) {
            mAllAppDeleteBar = new GLAllAppDeleteFolderActionViewGroup(AppGlobals.getContext());
        }
        return mAllAppDeleteBar;
    }
    
    private ActionView getFolderActionBar() {
        if (mFolderActionBar == null) {
            mFolderActionBar = new GLFolderActionViewGroup(AppGlobals.getContext());
        }
        return mFolderActionBar;
    }
}
