/*
 * Delayed step of the folder cleanup: refreshes the grid view held by the listener that posted it.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

class FolderCleanupTask implements Runnable
{
	final FolderCleanupListener folderListener;

	FolderCleanupTask(FolderCleanupListener folderListener)
	{
		this.folderListener = folderListener;
	}

	@Override
	public void run()
	{
		folderListener.gridView.refreshItems();
	}
}
