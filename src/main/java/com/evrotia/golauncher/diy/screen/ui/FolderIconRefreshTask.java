/*
 * Runnable that calls refreshContent on the folder icon it was built with.
 */
package com.evrotia.golauncher.diy.screen.ui;

class FolderIconRefreshTask implements Runnable {
	final GLScreenFolderIcon icon;

	FolderIconRefreshTask(GLScreenFolderIcon icon) {
		this.icon = icon;
	}

	@Override
	public void run() {
		icon.refreshContent();
	}
}
