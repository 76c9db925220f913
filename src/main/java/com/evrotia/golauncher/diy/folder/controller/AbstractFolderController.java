/*
 * Base for folder controllers that treat a tap as a select toggle rather than a launch. Each click
 * flips the icon's state and alpha, then reports the position to the grid. A long press does the
 * same, so no drag starts. Both bars get null bar lists and null action views. The mode decides
 * what BACK key-up does.
 */
package com.evrotia.golauncher.diy.folder.controller;

import android.view.KeyEvent;

import com.go.gl.view.GLView;
import com.go.gl.widget.GLAdapterView;
import com.evrotia.golauncher.common.ui.gl.ActionView;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.diy.drag.DropHandler;
import com.evrotia.golauncher.diy.folder.ui.GLAppFolderBaseGridView;

import java.util.ArrayList;

public abstract class AbstractFolderController extends BaseFolderController {

	/**
	 * Null means the default mode of 48.
	 */
	private Integer mode = null;
	
	public AbstractFolderController(GLAppFolderBaseGridView<?> gridView) {
		super(null, gridView, null);
	}
	
	/**
	 * Passing a null mode keeps the default.
	 */
	public AbstractFolderController(GLAppFolderBaseGridView<?> gridView, Integer mode) {
		this(gridView);
		this.mode = mode;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key-down is never consumed, so BACK and MENU pass on to key-up, which does the work.
		boolean ret = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			ret = false;
			break;
		case KeyEvent.KEYCODE_MENU:
			ret = false;
			break;

		default:
			break;
		}

		return ret;
	}

	/**
	 * Key-up is always consumed. On BACK, a mode of 48 (no mode, or mode 48) sends message
	 * 16. Any other mode sets the folder icon state instead.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean ret = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (getMode() == 48) {
				if(folderState != null){
					folderState.handleMessage(16);
				}
			} else {
				if (gridView != null) {
					gridView.getFolderIcon().setFolderState(true);
				}
			}
			break;
		case KeyEvent.KEYCODE_MENU:
			break;

		default:
			break;
		}

		return ret;
	}

	@Override
	public ArrayList<ActionView> getBarViews() {
		return null;
	}

	@Override
	public ArrayList<ActionView> getSecondaryBarViews() {
		return null;
	}


	@Override
	public int getMode() {
		return mode != null ? mode : 48;
	}

	@Override
	public boolean onItemClick(GLAdapterView<?> parent, GLView view,
			int position, long id) {
		
		// toggle between selected (6) and unselected (7) state
		GLIconView ico = (GLIconView)view;
		// Any state other than 6 counts as unselected, so the first click selects. Alpha 0x7F dims
		// an unselected icon to about half of 0xFF.
		if (ico.getIconState() != 6) {
			ico.setIconState(6, false);
			ico.setAlpha(0xFF);
		} else {
			ico.setIconState(7, false);
			ico.setAlpha(0x7F);
		}
		gridView.onIconClicked(position, ico);

		// Returns false even though the click was handled.
		return false;
	}


	@Override
	public boolean onItemLongClick(GLAdapterView<?> parent, GLView view,
			int position, long id) {
		// A long press reuses the click toggle, so this controller starts no drag.
		onItemClick(parent, view, position, id);
		return false;
	}

	@Override
	public void onDragStart(DropHandler handler, Object obj) {

	}

	@Override
	public void onDragFinished() {

	}

	@Override
	public void initialize() {
		// getSecondaryBarViews and getBarViews both return null here, so each bar gets a null bar
		// list, and createActionView puts null in the bottom bar.
		if (mTopBar != null) {
			mTopBar.setBars(getSecondaryBarViews());
			mTopBar.showActionView(null, false);
		}
		if (mBottomBar != null) {
			mBottomBar.setBars(getBarViews());
			mBottomBar.showActionView(createActionView(), false);
		}
	}

	@Override
	public ActionView createActionView(Object... objs) {
		return null;
	}

	@Override
	public ActionView createSecondaryActionView(Object... objs) {
		return null;
	}

}
