/*
 * Menu entry that opens a confirmation dialog for deleting a folder. The positive button passes
 * the menu item to FolderDeleteListener, and the negative button has no listener.
 */
package com.evrotia.golauncher.diy.appdrawer.menu;

import android.content.res.Resources;

import com.go.gl.view.GLView;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.common.ui.gl.ViewClickCallback;
import com.evrotia.golauncher.diy.appdrawer.info.FunFolderIconInfo;
import com.evrotia.golauncher.dialog.MessageDialog;

public class FolderMenuItem implements ViewClickCallback{
	
	/**
	 * Package-private so that FolderDeleteListener can read it when the delete is confirmed.
	 */
	FunFolderIconInfo folderInfo;
	
	public FolderMenuItem(FunFolderIconInfo folderInfo){
		this.folderInfo = folderInfo;
	}

	@Override
	public void onViewClicked(GLView target) {
		MessageDialog deleteFolderDialog = new MessageDialog(AppGlobals.getLauncher());
		Resources resources = AppGlobals.getContext().getResources();

		deleteFolderDialog.show();
		String msg = resources.getString(R.string.dialog_delete_folder_confirm);
		deleteFolderDialog.setMessage(msg);
		String message2 = resources.getString(R.string.dialog_delete_folder_message_2);
		deleteFolderDialog.setMessage2(message2);

		String tag = folderInfo.getFolderType() + ";" + folderInfo.getId() + ";" + folderInfo.getTitle();

		// The listener keeps this menu item rather than the folder, so it deletes whatever
		// folderInfo holds when the button is pressed.
		deleteFolderDialog.setPositiveButton(resources.getString(R.string.uninstall_yes), new FolderDeleteListener(this));
		deleteFolderDialog.setNegativeButton(resources.getString(R.string.cancel), null);
	}
}
