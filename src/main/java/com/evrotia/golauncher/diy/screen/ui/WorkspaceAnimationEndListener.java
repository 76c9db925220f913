/*
 * When the animation ends, a non-null item, which must be a ViewBindableInfo, is passed to
 * removeDragItem; the drag state is cleared in every case, with or without an item.
 */
package com.evrotia.golauncher.diy.screen.ui;

import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationListenerAdapter;
import com.evrotia.golauncher.common.folder.ViewBindableInfo;

class WorkspaceAnimationEndListener extends AnimationListenerAdapter {
	final GLWorkspace workspace;
	final Object item;

	WorkspaceAnimationEndListener(GLWorkspace workspace, Object item) {
		this.workspace = workspace;
		this.item = item;
	}

	@Override
	public void onAnimationEnd(Animation et) {

		if (item != null) {
			ViewBindableInfo info = (ViewBindableInfo) item;
			workspace.removeDragItem(info);

		}

		workspace.clearDragState();

	}
};
