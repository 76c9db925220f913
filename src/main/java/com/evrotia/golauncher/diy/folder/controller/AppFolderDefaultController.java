/*
 * Controller for a folder in mode 32. Taps do nothing, and a long press on an icon drags its
 * model. While a drag runs, the top bar shows the first left-hand bar view, and null replaces it
 * when the drag finishes. Every key-up is consumed, and BACK sends message 16 to the state
 * manager. The left list goes on top and the right list at the bottom.
 */
package com.evrotia.golauncher.diy.folder.controller;

import android.view.KeyEvent;

import com.go.gl.view.GLView;
import com.go.gl.widget.GLAdapterView;
import com.evrotia.golauncher.common.ui.gl.ActionView;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.diy.drag.DragAnimationConfig;
import com.evrotia.golauncher.diy.drag.DropHandler;
import com.evrotia.golauncher.diy.folder.ui.GLAppFolderBaseGridView;

import java.util.ArrayList;

public class AppFolderDefaultController extends BaseFolderController {

	
	public AppFolderDefaultController(ArrayList<ActionView> leftFuncViews,
			GLAppFolderBaseGridView<?> gridView, ArrayList<ActionView> rightFuncViews) {
		super(leftFuncViews, gridView, rightFuncViews);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//处理文件夹界面 菜单和 返回键的逻辑 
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

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Every key-up is consumed, including keys this switch ignores.
		boolean ret = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// back to the normal in-folder state
			folderState.handleMessage(16);
			break;
		case KeyEvent.KEYCODE_MENU:
			break;

		default:
			break;
		}

		return ret;
	}
	
	public ArrayList<ActionView> getBarViews() {
		return mRightBars;
	}
	
	public ArrayList<ActionView> getSecondaryBarViews() {
		return mLeftBars;
	}

	@Override
	public ActionView createActionView(Object... objs) {
		return null;
	}

	/**
	 * Needs a non-null, non-empty left bar list, or get(0) throws when onDragStart shows it.
	 */
	@Override
	public ActionView createSecondaryActionView(Object... objs) {
		return mLeftBars.get(0);
	}

	/**
	 * 32 << 5 = 1024 as the state. getMode gives 1 << 5 = 32.
	 */
	@Override
	public int getState() {
		return 32 << 5;
	}

	@Override
	public int getMode() {
		return 1 << 5;
	}

	@Override
	public boolean onItemClick(GLAdapterView<?> parent, GLView view,
			int position, long id) {
		// Taps are neither handled nor consumed.
		return false;
	}


	@Override
	public boolean onItemLongClick(GLAdapterView<?> parent, GLView view,
			int position, long id) {
		// Unlike a long press in the drawer controller, no state message is sent before the drag.
		boolean conusmed = false;
		if (mDragController != null && view instanceof GLIconView) {
			mDragController
			.beginDragAt(
					view,
					(DropHandler) parent,
					((GLIconView) view).getModel(),
					dragOffset,
					new DragAnimationConfig(true,
							1.17f, false, 100, null));
			conusmed = true;
		}
		return conusmed;
	}

	/**
	 * Puts null back in place of the left-bar view that onDragStart showed.
	 */
	@Override
	public void onDragFinished() {
		if (mTopBar != null) {
			mTopBar.showActionView(null, true);
		}
	}

	@Override
	public void initialize() {
		// Both bars start with no action view, since createActionView gives null.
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
	public void onDragStart(DropHandler handler, Object obj) {
		if (mTopBar != null) {
			mTopBar.showActionView(createSecondaryActionView(), true);
		}
	}
}
