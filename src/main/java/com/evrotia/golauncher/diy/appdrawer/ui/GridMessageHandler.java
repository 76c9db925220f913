/*
 * Extends the extrusion grid handler so that, after the base handling, a message with what 4 binds
 * the pending app icon's model to the opened folder icon's model through the folder manager.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import android.os.Message;

import com.evrotia.golauncher.common.ui.gl.ExtrusionGridHandler;
import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;
import com.evrotia.golauncher.diy.appdrawer.info.FunFolderIconInfo;
import com.evrotia.golauncher.diy.folder.FolderManager;

class GridMessageHandler extends ExtrusionGridHandler
{
	final GLAllAppGridView gridView;

	GridMessageHandler(GLAllAppGridView gridView)
	{
		super(gridView);
		this.gridView = gridView;
	}

	@Override
	public void handleMessage(Message msg)
	{
		// The base handler sees every message before this switch.
		super.handleMessage(msg);
		switch (msg.what)
		{
			case 4:
				// Both icons must be set; if either is null the message has no further effect.
				if (gridView.openedFolderIcon != null && gridView.pendingIcon != null)
				{
					FolderManager.getInstance().bindFolderIcon((FunAppIconInfo) gridView.pendingIcon.getModel(),
							(FunFolderIconInfo) gridView.openedFolderIcon.getModel());
				}
				break;
			default:
				break;
		}
	}

}
