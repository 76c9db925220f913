/*
 * Scrolls the workspace animated to screen 0 only if it is visible, its transitionState is 1, no
 * guide is shown and the current time exceeds LiveWallpaperHelper.maxValue by more than 2000 ms.
 */
package com.evrotia.golauncher.diy.screen.ui;

import android.view.View;

import com.evrotia.heart.ui.livewallpaper.LiveWallpaperHelper;

class WorkspaceAutoScrollTask implements Runnable {
	final GLWorkspace workspace;

	WorkspaceAutoScrollTask(GLWorkspace workspace) {
		this.workspace = workspace;
	}

	@Override
	public void run() {
		if (workspace.getVisibility() == View.VISIBLE) {
			if (workspace.transitionState == 1
					&& !workspace.guideShown
					&& (System.currentTimeMillis() - LiveWallpaperHelper.maxValue > 2000)) {
				workspace.setCurrentScreenAnimated(0, false, -1);
			}
		}
	}

}
