/*
 * Folder animation callback that, once the animation finishes, calls openFolder on the folder icon
 * it was built with.
 */
package com.evrotia.golauncher.diy.screen.ui;

import com.evrotia.golauncher.common.ui.gl.FolderAnimationCallback;

class FolderCloseCallback implements FolderAnimationCallback {
	final GLWorkspace workspace;
	final GLScreenFolderIcon folderIcon;

	FolderCloseCallback(GLWorkspace workspace, GLScreenFolderIcon icon) {
		this.workspace = workspace;
		folderIcon = icon;
	}

	@Override
	public void onAnimationFinished() {
		folderIcon.openFolder();
	}
};
