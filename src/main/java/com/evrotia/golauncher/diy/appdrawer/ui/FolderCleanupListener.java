/*
 * Removes a folder icon from the drawer once its folder holds one app or none, then refreshes the
 * grid half a second later.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import com.evrotia.golauncher.common.folder.FolderInfo;
import com.evrotia.golauncher.common.folder.FolderListener;
import com.evrotia.golauncher.diy.appdrawer.AppDrawerProvider;
import com.evrotia.golauncher.diy.appdrawer.info.FunFolderIconInfo;

class FolderCleanupListener implements FolderListener
{
	final GLAllAppGridView gridView;

	final FunFolderIconInfo folderInfo;

	FolderCleanupListener(GLAllAppGridView gridView, FunFolderIconInfo folderInfo)
	{

		this.gridView = gridView;
		this.folderInfo = folderInfo;
	}

	@Override
	public void onFolderChanged(final FolderInfo<?> folder)
	{
		int count = AppDrawerProvider.getManager().getFolderApps(folder.getId()).size();
		// Counts of 0 and 1 both remove this listener's own folderInfo; a folder with two or more
		// apps stays.
		if (count <= 1)
		{
			AppDrawerProvider.getManager().removeItem(folderInfo);
			gridView.postDelayed(new FolderCleanupTask(this), 500L);
		}
	}

}
