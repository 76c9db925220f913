/*
 * Controller for a folder opened from the app drawer. Tapping a drawer icon that has a model
 * launches its intent through launchFromIcon with flag 5. A long press first sends message 32 to
 * the state manager, then drags the icon's model. BACK key-up calls setFolderState(true) on the
 * folder icon. The bars show the left list on top and the right list at the bottom.
 */
package com.evrotia.golauncher.diy.folder.controller;

import android.view.KeyEvent;

import com.go.gl.view.GLView;
import com.go.gl.widget.GLAdapterView;
import com.evrotia.golauncher.common.ui.gl.ActionView;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawerAppIcon;
import com.evrotia.golauncher.diy.drag.DragAnimationConfig;
import com.evrotia.golauncher.diy.drag.DropHandler;
import com.evrotia.golauncher.diy.folder.ui.GLAppFolderBaseGridView;

import java.util.ArrayList;

public class AppDrawerFolderController extends BaseFolderController {

	public AppDrawerFolderController(ArrayList<ActionView> leftFuncViews,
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
		// Only BACK is consumed. gridView must be set here, as it is used without a null check.
		boolean ret = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			gridView.getFolderIcon().setFolderState(true);
			ret = true;
			break;

		default:
			break;
		}

		return ret;
	}
	
	/**
	 * initialize puts this right-hand list in the bottom bar.
	 */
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

	@Override
	public ActionView createSecondaryActionView(Object... objs) {
		return null;
	}

	/**
	 * 32 << 5 = 1024 as the state and 1 << 4 = 16 as the mode.
	 */
	@Override
	public int getState() {
		return 32 << 5;
	}

	@Override
	public int getMode() {
		return 1 << 4;
	}

	/**
	 * 处理文件夹内的点击事件
	 */
	@Override
	public boolean onItemClick(GLAdapterView<?> parent, GLView view,
			int position, long id) {
		// Any other view type, or an icon with no model, leaves the click unconsumed.
		if (view instanceof GLAppDrawerAppIcon) {
			GLAppDrawerAppIcon ico = (GLAppDrawerAppIcon)view;
			FunAppIconInfo info = ico.getModel();
			if (info != null) {
				launchFromIcon(ico, info.getIntent(), 5);
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onItemLongClick(GLAdapterView<?> parent, GLView view,
			int position, long id) {
		// switch to the edit state before dragging
		folderState.handleMessage(32);
		boolean conusmed = false;
		// Message 32 is sent even when no drag follows. A drag needs a drag controller and a
		// GLIconView, and the view's model travels with the drag.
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

	@Override
	public void onDragStart(DropHandler handler, Object obj) {
	}

	@Override
	public void onDragFinished() {
	}

	@Override
	public void initialize() {
		// The top bar gets the left list and the bottom bar the right list. Both action views end
		// up null, since createActionView returns null.
		if (mTopBar != null) {
			mTopBar.setBars(getSecondaryBarViews());
			//RESET  IM  PORTANT
			mTopBar.showActionView(null, false);
		}
		if (mBottomBar != null) {
			mBottomBar.setBars(getBarViews());
			//RESET  IM  PORTANT
			mBottomBar.showActionView(createActionView(), false);
		}
	}
}
