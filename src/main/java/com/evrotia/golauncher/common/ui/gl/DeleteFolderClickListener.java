/*
 * Click handler for a folder-delete action that keeps a fixed order: prepare on the host, then
 * delete the folder elsewhere.
 */
package com.evrotia.golauncher.common.ui.gl;

import android.view.View;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.diy.appdrawer.info.FunFolderIconInfo;
import com.evrotia.golauncher.thread.GoLauncherThreadExecutorProxy;

class DeleteFolderClickListener implements View.OnClickListener {

	final GLDeleteFolderActionView view;
	final FunFolderIconInfo info;

	DeleteFolderClickListener(GLDeleteFolderActionView view, FunFolderIconInfo info) {
		this.view = view;
		this.info = info;
	}

	@Override
	public void onClick(View view) {
		AppGlobals.getDiyHost().prepareFolderDelete();

		// The prepare call above has already returned before this queues DeleteFolderRunnable,
		// which reads the folder info back from this listener.
		GoLauncherThreadExecutorProxy.runOnAsyncThread(new DeleteFolderRunnable(this));
	}
}
