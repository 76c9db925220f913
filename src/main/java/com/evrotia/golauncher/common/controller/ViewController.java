/*
 * Abstract base for controllers that switch between grid handlers by id. It takes the factory
 * singleton at construction and creates each handler once per id. A new handler gets the current
 * workspace and drag controller, and it is cached in mHandlers for reuse. Listeners registered
 * here are meant to hear about mode and state switches. release frees every cached handler and the
 * listener list.
 */
package com.evrotia.golauncher.common.controller;

import android.util.SparseArray;

import com.evrotia.golauncher.diy.ShellHost;
import com.evrotia.golauncher.diy.drag.DragController;

import java.util.ArrayList;

public abstract class ViewController {
    protected GridActionHandler mHandler;
    protected int mId;
    protected int mKind;
    protected ArrayList<ControllerListener> mListeners = new ArrayList<ControllerListener>();
    protected ControllerFactory mFactory;
    protected ShellHost mDiyWorkspace;
    protected DragController mDragController;
    protected SparseArray<GridActionHandler> mHandlers = new SparseArray<GridActionHandler>();

    protected ViewController() {
        // Every controller shares the same factory, and so the same cached grid and bar views.
        mFactory = ControllerFactory.getInstance();
    }

    public abstract void handleEvent(int handlerId, int event, Object... params);

    public abstract void handleMessage(int handlerId, Object... params);

    public GridActionHandler getHandler() {
        return mHandler;
    }

    public int getId() {
        return mKind;
    }

    public void addListener(ControllerListener listener) {
        mListeners.add(listener);
    }

    /**
     * Example: the first call with 288 builds an AllAppsGridAction and caches it, and later calls
     * return that same object. The factory's null result for an unknown id is not cached, so that
     * id is sent to the factory again each time.
     */
    public GridActionHandler getOrCreateHandler(int id) {
        GridActionHandler gridHandler = mHandlers.get(id);
        if (gridHandler == null) {
            gridHandler = mFactory.createHandler(id);
            if (gridHandler != null) {
                // The workspace and drag controller are copied at creation, so a handler built
                // before a setter call keeps the old values unless it is the current mHandler.
                gridHandler.setWorkspace(mDiyWorkspace);
                gridHandler.setDragController(mDragController);
                mHandlers.put(id, gridHandler);
            }
        } 
        return gridHandler;
    }
    
    public GridActionHandler getHandler(int id) {
        // Unlike getOrCreateHandler, this never creates a handler; an id that was never created
        // gives null.
        return mHandlers.get(id);
    }

    public void setDiyWorkspace(ShellHost diyWorkspace) {
        mDiyWorkspace = diyWorkspace;
        // Only the current handler is updated here; other cached handlers keep the workspace they
        // were given.
        if (mHandler != null) {
            mHandler.setWorkspace(mDiyWorkspace);
        }
    }

    public void setDragController(DragController dragController) {
        mDragController = dragController;
        if (mHandler != null) {
            mHandler.setDragController(mDragController);
        }
    }

    public void release() {
        mListeners.clear();
        for (int i = 0, size = mHandlers.size(); i < size; i++) {
            int key = mHandlers.keyAt(i);
            // Each cached value is non-null, because getOrCreateHandler stores only non-null
            // handlers.
            mHandlers.get(key).release();
        }
        mHandlers.clear();
        mHandler = null;
        mDiyWorkspace = null;
    }
}
