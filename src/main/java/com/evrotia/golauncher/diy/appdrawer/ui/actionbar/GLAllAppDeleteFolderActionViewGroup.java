/*
 * Action bar group holding one delete-folder view, which is registered as a drop target with the
 * drag controller only while the group is visible. setShown, onBarSwitched and onBarAdded do
 * nothing; visibility changes add or remove the target, and removing the bar removes it too.
 */
package com.evrotia.golauncher.diy.appdrawer.ui.actionbar;

import android.content.Context;

import com.go.gl.view.GLView;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.common.ui.gl.GLBaseActionViewGroup;
import com.evrotia.golauncher.common.ui.gl.GLDeleteFolderActionView;
import com.evrotia.golauncher.diy.drag.DragController;

public class GLAllAppDeleteFolderActionViewGroup extends GLBaseActionViewGroup
{
	/**
	 * 删除文件夹
	 */
	private GLDeleteFolderActionView mDeleteFolderView;

	public GLAllAppDeleteFolderActionViewGroup(Context context)
	{
		super(context);
		mDeleteFolderView = new GLDeleteFolderActionView(context);
		addActionView(mDeleteFolderView);
	}

	@Override
	public void setShown(boolean selecting)
	{

	}

	@Override
	public void onBarSwitched(boolean selecting)
	{

	}

	@Override
	protected void onVisibilityChanged(GLView changedView, int visibility)
	{
		// Visibility events from child views are ignored; only the group's own change counts.
		if (changedView == this)
		{
			DragController dragController = AppGlobals.getDiyHost().getDragController();
			if (visibility == GLView.VISIBLE)
			{
				dragController.addDropTarget(mDeleteFolderView, 2131690172);
			}
			else
			{
				// Any state other than VISIBLE, whether invisible or gone, removes the target.
				dragController.removeDropTarget(mDeleteFolderView);
			}
		}
	}

	@Override
	public void onBarAdded()
	{
	}

	@Override
	public void onBarRemoved()
	{
		DragController dragController = AppGlobals.getDiyHost().getDragController();
		dragController.removeDropTarget(mDeleteFolderView);
	}
}
