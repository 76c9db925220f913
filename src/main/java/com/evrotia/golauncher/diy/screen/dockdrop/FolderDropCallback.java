/*
 * Clears the dock's child animations once the folder drop animation from
 * FolderDropHandler.animateOpenFolder finishes.
 */
package com.evrotia.golauncher.diy.screen.dockdrop;

import com.evrotia.golauncher.common.ui.gl.FolderAnimationCallback;

/**
 * “文件夹内容展开”执行完成的回调
 */
class FolderDropCallback implements FolderAnimationCallback {

	final FolderDropHandler owner;
	FolderDropCallback(FolderDropHandler owner){
		this.owner = owner;
	}
	@Override
	public void onAnimationFinished() {
		owner.state.dock.clearChildAnimations();
	}

}
