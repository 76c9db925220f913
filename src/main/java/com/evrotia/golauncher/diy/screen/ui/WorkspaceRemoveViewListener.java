/*
 * When the removal animation ends, a non-null item, which must be a ViewBindableInfo, is deleted
 * from the icon data and its bound view, if found, is cleaned up; the drag state is cleared even
 * when item is null.
 */
package com.evrotia.golauncher.diy.screen.ui;

import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationListenerAdapter;
import com.go.gl.view.GLView;
import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.diy.screen.ScreenProvider;

class WorkspaceRemoveViewListener extends AnimationListenerAdapter {
	final GLWorkspace workspace;
	final Object item;

	WorkspaceRemoveViewListener(GLWorkspace workspace, Object item) {
		this.workspace = workspace;
		this.item = item;
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		if (item != null) {
			ViewBindableInfo info = (ViewBindableInfo) item;
			ScreenProvider.getIconData().deleteItem(info);
			GLView iconView = workspace.findBoundView(info);
			if (iconView != null) {
				iconView.cleanup();
			}
		}

		workspace.clearDragState();
	}
}
