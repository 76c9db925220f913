/*
 * Background task that asks the app drawer manager to delete the folder held by its owning click
 * listener.
 */
package com.evrotia.golauncher.common.ui.gl;

import com.evrotia.golauncher.diy.appdrawer.AppDrawerProvider;

class DeleteFolderRunnable implements Runnable {
	final DeleteFolderClickListener owner;

	DeleteFolderRunnable(DeleteFolderClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		AppDrawerProvider.getManager().deleteFolder(this.owner.info);
	}
}
