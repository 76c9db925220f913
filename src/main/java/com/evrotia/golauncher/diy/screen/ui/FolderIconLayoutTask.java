/*
 * Finds the view the workspace has bound to the given folder and refreshes its content; the view
 * must exist and be a GLScreenFolderIcon when this runs.
 */
package com.evrotia.golauncher.diy.screen.ui;

import com.evrotia.golauncher.diy.screen.icon.BoundedFolder;

class FolderIconLayoutTask implements Runnable {

	final GLWorkspace workspace;
	final BoundedFolder folderInfo;

	FolderIconLayoutTask(GLWorkspace workspace, BoundedFolder folderInfo) {
		this.workspace = workspace;
		this.folderInfo = folderInfo;
	}

	@Override
	public void run() {
		GLScreenFolderIcon fi = (GLScreenFolderIcon) workspace.findBoundView(folderInfo);
		fi.refreshContent();
	}
}
