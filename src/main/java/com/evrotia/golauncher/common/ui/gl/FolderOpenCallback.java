/*
 * Completion callback for the folder-open animation: it notifies the DIY host first, then tells
 * the owning runnable's folder view to finish opening.
 */
package com.evrotia.golauncher.common.ui.gl;

import com.evrotia.golauncher.AppGlobals;

class FolderOpenCallback implements FolderAnimationCallback {
	final FolderOpenRunnable owner;

	FolderOpenCallback(FolderOpenRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationFinished() {
		AppGlobals.getDiyHost().onAnimationFinished();
		this.owner.folderView.finishOpen();
	}
}
