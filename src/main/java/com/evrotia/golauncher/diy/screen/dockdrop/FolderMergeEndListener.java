/*
 * When the fly-in set up by FolderDropHandler.animateIntoFolder ends, passes the dock to the
 * folder data through setDockLayout. This step is skipped once the dock reports it has been
 * cleaned up.
 */
package com.evrotia.golauncher.diy.screen.dockdrop;

import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationListenerAdapter;
import com.evrotia.golauncher.diy.screen.ScreenProvider;

/**
 * Dock上图标进入文件夹成为其中子图标执文件夹样式刷新
 */
class FolderMergeEndListener extends AnimationListenerAdapter {

	final FolderDropHandler owner;
	FolderMergeEndListener(FolderDropHandler owner){
		this.owner = owner;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		if(!owner.state.dock.isCleanuped()) {
			ScreenProvider.getFolderData().setDockLayout(owner.state.dock);
		}
	}

}
