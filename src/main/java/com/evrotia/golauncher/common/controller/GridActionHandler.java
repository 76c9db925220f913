/*
 * Abstract base for the controllers that drive a scrollable grid and its surrounding bars.
 * Subclasses supply the bar views, the grid, key and item click handling, and the state and mode
 * codes. The base holds the collaborators given through setters: the workspace, the drag
 * controller, and the top and bottom bar containers. It also holds a Handler for posting work.
 * release drops these references and empties the left and right bar lists.
 */
package com.evrotia.golauncher.common.controller;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.go.gl.view.GLView;
import com.go.gl.widget.GLAdapterView;
import com.evrotia.golauncher.common.ui.gl.ActionView;
import com.evrotia.golauncher.common.ui.gl.GLBarContainer;
import com.evrotia.golauncher.common.ui.gl.GLScrollableBaseGrid;
import com.evrotia.golauncher.diy.ShellHost;
import com.evrotia.golauncher.diy.drag.DragController;
import com.evrotia.golauncher.diy.drag.DragEndListener;

import java.util.ArrayList;

public abstract class GridActionHandler implements DragEndListener {
    protected ArrayList<ActionView> mLeftBars;
    protected ArrayList<ActionView> mRightBars;
    protected GLBarContainer mTopBar;
    protected GLBarContainer mBottomBar;
    protected ShellHost mWorkspace;
    protected DragController mDragController;
    protected ViewController mParent;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread created this
     * handler.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    public abstract void initialize();

    public abstract ActionView createActionView(Object... params);

    public abstract ActionView createSecondaryActionView(Object... params);

    public abstract ArrayList<ActionView> getBarViews();

    public abstract ArrayList<ActionView> getSecondaryBarViews();

    public abstract GLScrollableBaseGrid getGrid();

    public abstract boolean onKeyDown(int keyCode, KeyEvent event);

    public abstract boolean onKeyUp(int keyCode, KeyEvent event);

    public abstract boolean onItemClick(GLAdapterView<?> parent, GLView view, int position, long id);

    public abstract boolean onItemLongClick(GLAdapterView<?> parent, GLView view, int position,
            long id);

    /**
     * Subclasses in this package return a fixed code that matches their grid type, such as 768 or
     * 1024.
     */
    public abstract int getState();

    public abstract int getMode();
    
    public void setWorkspace(ShellHost diyWorkspace) {
        mWorkspace = diyWorkspace;
    }

    public void setDragController(DragController dragController) {
        mDragController = dragController;
    }

    public void setBars(GLBarContainer topBar, GLBarContainer bottomBar) {
        mTopBar = topBar;
        mBottomBar = bottomBar;
    }

    /**
     * The bar lists are cleared in place, so any other holder of the same list objects also sees
     * them empty.
     */
    public void release() {
        mParent = null;
        mWorkspace = null;
        mDragController = null;
        if (mLeftBars != null) {
            mLeftBars.clear();
        }
        if (mRightBars != null) {
            mRightBars.clear();
        }
        mTopBar = null;
        mBottomBar = null;
    }

}
