/*
 * Controller for a folder opened from a home screen. Tapping a screen icon that has a model
 * launches its intent through launchFromIcon, with flag 3 for folder type 0 and flag 4 for any
 * other type. A long press clears the pressed look and drags the icon's model. BACK key-up is
 * consumed with nothing else done. Both bars are left with null lists and null action views.
 */
package com.evrotia.golauncher.diy.folder.controller;

import android.view.KeyEvent;

import com.go.gl.view.GLView;
import com.go.gl.widget.GLAdapterView;
import com.evrotia.golauncher.common.ui.gl.ActionView;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.diy.drag.DragAnimationConfig;
import com.evrotia.golauncher.diy.drag.DragView;
import com.evrotia.golauncher.diy.drag.DropHandler;
import com.evrotia.golauncher.diy.folder.FolderManager;
import com.evrotia.golauncher.diy.folder.ui.GLAppFolderBaseGridView;
import com.evrotia.golauncher.diy.screen.icon.ScreenItem;
import com.evrotia.golauncher.diy.screen.ui.GLScreenAppIcon;

import java.util.ArrayList;

public class ScreenFolderController extends BaseFolderController {


	/**
	 * Null bar lists; getBarViews and getSecondaryBarViews return null regardless.
	 */
	public ScreenFolderController(GLAppFolderBaseGridView gridView) {
		super(null, gridView, null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			ret = false;
			break;

		default:
			break;
		}

		return ret;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Only BACK is consumed on key-up, and key-down events are never consumed.
		boolean ret = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			ret = true;
			break;

		default:
			break;
		}

		return ret;
	}
	
	public ArrayList<ActionView> getBarViews() {
		return null;
	}
	
	public ArrayList<ActionView> getSecondaryBarViews() {
		return null;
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
	 * 24 << 5 = 768 as the state and 1 << 4 = 16 as the mode.
	 */
	@Override
	public int getState() {
		return 24 << 5;
	}

	@Override
	public int getMode() {
		return 1 << 4;
	}

	@Override
	public boolean onItemClick(GLAdapterView<?> parent, GLView view,
			int position, long id) {
		// A non-screen view, or an icon without a model, leaves the tap unconsumed.
		if (view instanceof GLScreenAppIcon) {
			GLScreenAppIcon ico = (GLScreenAppIcon)view;
			ScreenItem info = ico.getModel();
			if (info != null) {
				// The folder type is read at click time from the FolderManager singleton.
				int folderType = FolderManager.getInstance().getFolderType();
				launchFromIcon(ico, info.getIntent(), folderType == 0 ? 3 : 4);
				return true;
			}
		}
		return false;
	}


	@Override
	public boolean onItemLongClick(GLAdapterView<?> parent, GLView view,
			int position, long id) {
		boolean conusmed = false;
		if (mDragController != null && view != null) {
			// The pressed state is cleared for any view once a drag controller exists, even a view
			// that then fails the GLIconView check and starts no drag.
			view.setPressed(false);
			if (view instanceof GLIconView) {
				mDragController
				.beginDragAt(
						view,
						(DropHandler) parent,
						((GLIconView) view).getModel(),
						dragOffset,
						new DragAnimationConfig(
								true, 1.17f, false,
								100, null));
				conusmed = true;
			}
		}
		return conusmed;
	}

	@Override
	public void onDragStart(DropHandler handler, Object obj) {

	}

	/**
	 * Left empty, as in the base class.
	 */
	@Override
	public void onDragEnd(DropHandler handler, int x, int y, int xOffsetInDp,
			int yOffsetInDp, DragView dragView, Object obj) {

	}

	@Override
	public void onDragFinished() {

	}

	@Override
	public void initialize() {
		if (mTopBar != null) {
			mTopBar.setBars(getSecondaryBarViews());
			//RESET  IM  PORTANT
			mTopBar.showActionView(null, false);
		}
		if (mBottomBar != null) {
			mBottomBar.setBars(getBarViews());
			//RESET  IM  PORTANT
			mBottomBar.showActionView(null, false);
		}
	}

}
