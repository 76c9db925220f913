/*
 * Shared base for app drawer grid handlers. The constructor stores the bar lists and grid and
 * makes the AppDrawerState singleton the parent. initialize installs the left bars on the top bar
 * and the right bars on the bottom bar, each showing the subclass's default action view, and
 * setWorkspace forwards the host to every GLActionBar in both lists. Key events are left
 * unconsumed unless a subclass overrides them.
 */
package com.evrotia.golauncher.diy.appdrawer.action;

import android.view.KeyEvent;

import com.evrotia.golauncher.common.controller.GridActionHandler;
import com.evrotia.golauncher.common.ui.gl.ActionView;
import com.evrotia.golauncher.common.ui.gl.GLActionBar;
import com.evrotia.golauncher.common.ui.gl.GLScrollableBaseGrid;
import com.evrotia.golauncher.diy.ShellHost;
import com.evrotia.golauncher.diy.appdrawer.ui.AppDrawerState;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawerBaseGrid;

import java.util.ArrayList;

public abstract class AppDrawerBaseAction extends GridActionHandler {
    protected GLAppDrawerBaseGrid grid;

    /**
     * The lists are stored as given; a null list makes setWorkspace throw NullPointerException
     * when it iterates.
     */
    public AppDrawerBaseAction(ArrayList<ActionView> leftBars, GLAppDrawerBaseGrid gridView, ArrayList<ActionView> rightBars) {
        mParent = AppDrawerState.getInstance();
        this.mLeftBars = leftBars;
        this.grid = gridView;
        this.mRightBars = rightBars;
    }


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
	    return false;
	}



    @Override
    public int getState() {
        // Fixed state 256 for every subclass that does not override it.
        return 256;
    }


    @Override
    public ArrayList<ActionView> getBarViews() {
        // Right bars are the primary set, installed on the bottom bar by initialize.
        return mRightBars;
    }

    @Override
    public ArrayList<ActionView> getSecondaryBarViews() {
        // Left bars are the secondary set, installed on the top bar by initialize.
        return mLeftBars;
    }

	@Override
	public GLScrollableBaseGrid getGrid() {
		// Routes through getAppDrawerGrid, so a subclass overriding that changes getGrid too.
		return getAppDrawerGrid();
	}

    @Override
	public void setWorkspace(ShellHost host) {
		super.setWorkspace(host);
		// Only GLActionBar entries receive the host; other ActionView types in the lists are
		// skipped.
		for (ActionView actionView : mLeftBars) {
			if (actionView instanceof GLActionBar) {
				((GLActionBar) actionView).setHost(host);
			}
		}

		for (ActionView actionView : mRightBars) {
			if (actionView instanceof GLActionBar) {
				((GLActionBar) actionView).setHost(host);
			}
		}
	}

	public GLAppDrawerBaseGrid getAppDrawerGrid() {
		return this.grid;
	}


    @Override
    public void initialize() {
        // setBars runs before showActionView so the view returned by createSecondaryActionView,
        // taken from the same left list, belongs to the installed set; a missing bar is skipped.
        if (mTopBar != null) {
            mTopBar.setBars(getSecondaryBarViews());
            mTopBar.showActionView(createSecondaryActionView(), false);
        }
        if (mBottomBar != null) {
            mBottomBar.setBars(getBarViews());
            mBottomBar.showActionView(createActionView(), false);
        }
    }
}
