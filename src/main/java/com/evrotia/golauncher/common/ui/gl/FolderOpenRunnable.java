/*
 * Starts the folder animation with the last item index (-1 when the folder is empty) and a
 * FolderOpenCallback that completes the open.
 */
package com.evrotia.golauncher.common.ui.gl;

class FolderOpenRunnable implements Runnable {
	final GLModelFolder3DView folderView;

	FolderOpenRunnable(GLModelFolder3DView folderView) {
		this.folderView = folderView;
	}

	@Override
	public void run() {
		this.folderView.animateFolder(5, 200L, this.folderView.getItemCount() - 1, null,
				new FolderOpenCallback(this));
	}
}
