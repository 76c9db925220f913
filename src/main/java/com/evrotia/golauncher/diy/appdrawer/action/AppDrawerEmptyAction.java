/*
 * Handler for the app drawer when it has no grid: getGrid returns null, there are no bottom bars,
 * and clicks, long clicks and drag callbacks do nothing. Only the top bar is configured, always
 * showing the first left bar. Back switches the workspace to screen 0 and is consumed; it reports
 * mode 0 and state 2048.
 */
package com.evrotia.golauncher.diy.appdrawer.action;

import android.view.KeyEvent;

import com.go.gl.view.GLView;
import com.go.gl.widget.GLAdapterView;
import com.evrotia.golauncher.common.controller.GridActionHandler;
import com.evrotia.golauncher.common.ui.gl.ActionView;
import com.evrotia.golauncher.common.ui.gl.GLScrollableBaseGrid;
import com.evrotia.golauncher.diy.appdrawer.ui.AppDrawerState;
import com.evrotia.golauncher.diy.drag.DropHandler;

import java.util.ArrayList;

public class AppDrawerEmptyAction extends GridActionHandler {
    protected GLView container;

    public AppDrawerEmptyAction(ArrayList<ActionView> leftBars, GLView gridView) {
        // Unlike AppDrawerBaseAction, no right bars are assigned here.
        mParent = AppDrawerState.getInstance();
        mLeftBars = leftBars;
        container = gridView;
    }

    @Override
    public GLScrollableBaseGrid getGrid() {
        return null;
    }

    @Override
    public void initialize() {
        // Only the top bar is set up; the bottom bar is left alone because getBarViews returns
        // null.
        if (mTopBar != null) {
            mTopBar.setBars(getSecondaryBarViews());
            mTopBar.showActionView(createSecondaryActionView(), false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean consume = false;
        // Back switches the workspace to screen 0; every other key is left unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mWorkspace.switchScreen(0, true);
            consume = true;
        }
        if (consume) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public int getMode() {
        // Mode 0, as there are no grid items.
        return 0;
    }

    @Override
    public int getState() {
        return 2048;
    }

    @Override
    public ArrayList<ActionView> getBarViews() {
        return null;
    }

    @Override
    public ArrayList<ActionView> getSecondaryBarViews() {
        return mLeftBars;
    }



    @Override
    public boolean onItemClick(GLAdapterView<?> parent, GLView view, int position, long id) {
        return false;
    }

    @Override
    public boolean onItemLongClick(GLAdapterView<?> parent, GLView view, int position, long id) {
        return false;
    }

    @Override
    public ActionView createActionView(Object... params) {
        return null;
    }



    @Override
    public ActionView createSecondaryActionView(Object... params) {

        // Params are ignored; an empty left list would throw IndexOutOfBoundsException.
        return mLeftBars.get(0);
    }

    @Override
    public void onDragStart(DropHandler handler, Object objectInfo) {

    }

    @Override
    public void onDragFinished() {

    }


}
