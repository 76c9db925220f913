/*
 * Shared base for folder controllers. It holds the folder grid, the left and right bar lists, the
 * state-manager singleton and a drag-offset array. It wires the grid and the main view into the
 * drag controller on attach and removes them on detach. launchFromIcon turns an icon click into a
 * delayed InvokeAppTask: the folder icon changes state first, and its callback then calls
 * invokeApp. invokeApp prefers the ScreenItem's invokable info over the raw intent.
 */
package com.evrotia.golauncher.diy.folder.controller;

import android.content.Intent;
import android.graphics.Rect;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.common.controller.GridActionHandler;
import com.evrotia.golauncher.common.ui.gl.ActionView;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.common.ui.gl.GLScrollableBaseGrid;
import com.evrotia.golauncher.diy.drag.DragView;
import com.evrotia.golauncher.diy.drag.DropHandler;
import com.evrotia.golauncher.diy.folder.GLBaseFolderIcon;
import com.evrotia.golauncher.diy.folder.ui.GLAppFolderBaseGridView;
import com.evrotia.golauncher.diy.folder.ui.GLAppFolderMainView;
import com.evrotia.golauncher.diy.screen.icon.ScreenItem;

import java.util.ArrayList;

public abstract class BaseFolderController extends GridActionHandler {

	public BaseFolderController(ArrayList<ActionView> leftFuncViews, GLAppFolderBaseGridView<?> gridView, ArrayList<ActionView> rightFuncViews) {
		// mParent and folderState keep the singleton that exists at construction. After clearState
		// they still refer to that released instance.
		mParent = FolderStateManager.getInstance();
		mLeftBars = leftFuncViews;
		this.gridView = gridView;
		mRightBars = rightFuncViews;
	}

	@Override
	public GLScrollableBaseGrid getGrid() {
		return getGridView();
	}
	
	protected GLAppFolderBaseGridView<?> gridView;

	/**
	 * Scratch array passed to the beginDragAt calls in the subclasses.
	 */
	protected float[] dragOffset = new float[5];
	protected FolderStateManager folderState = FolderStateManager.getInstance();
	
	public GLAppFolderBaseGridView<?> getGridView() {
		return gridView;
	}

	public void onDragEnd(DropHandler handler, int x, int y, int xOffsetInDp,
			int yOffsetInDp, DragView dragView, Object obj) {
		
	}
	
	/**
	 * Needs mDragController to be set, or the first call throws.
	 */
	public void detachMainView(GLAppFolderMainView view) {
		mDragController.removeDropTarget(view);
		mDragController.isTargetVisible(gridView);
		mDragController.removeDragListener(this);
		mDragController.removeDropTarget(gridView);
		// 1536 clears both kind and id
		mParent.handleEvent(1536, 1536, new Object[]{});	
	}

	/**
	 * Reverse registration.
	 */
	public void attachMainView(GLAppFolderMainView view) {
		mDragController.addDropTarget(view, view.getDragType());
		// the grid goes after the view holding it, so it is found first where both are hit
		mDragController.removeDropTarget(gridView);
		mDragController.addDropTarget(gridView, gridView.getDragType());
		mDragController.addDragListener(gridView);
	}
	
	protected void launchFromIcon(GLIconView<?> iconview, Intent operateIntent, int flag) {
		Rect loc = new Rect();
		// The bounds are read before the intent check, and a null intent ends the call with
		// nothing launched.
		iconview.getGlobalVisibleRect(loc);
		if (operateIntent == null) {
			return;
		}
		else{
			ScreenItem info = null;
			// Any other model leaves info null, so invokeApp falls back to the intent.
			if(iconview.getModel() instanceof ScreenItem) {
				info = (ScreenItem)iconview.getModel();
			}
			
			GLBaseFolderIcon folderView = gridView.getFolderIcon();
			
			// close the folder first, then launch once it has closed
			iconview.postDelayed(new InvokeAppTask(this, folderView, info, operateIntent, loc, flag), 100);
		}
	}

	/**
	 * The flag from launchFromIcon arrives here as the only element of data.
	 */
	void invokeApp(ScreenItem item, Intent intent, Rect bounds, Object... data) {
		if (item !=null) {
			AppGlobals.getAppInvoker().invokeApp(item.getInvokableInfo(), bounds, data);
		}
		else {
			AppGlobals.getAppInvoker().invokeApp(intent, bounds, data);
		}
	}

	@Override
	public ArrayList<ActionView> getBarViews() {
		return mRightBars;
	}

	@Override
	public ArrayList<ActionView> getSecondaryBarViews() {
		return mLeftBars;
	}

}
