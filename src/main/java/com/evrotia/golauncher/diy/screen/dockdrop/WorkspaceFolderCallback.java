/*
 * After the drop into an existing folder finishes animating, clears the animations left on the
 * dock's children.
 */
package com.evrotia.golauncher.diy.screen.dockdrop;

import com.evrotia.golauncher.common.ui.gl.FolderAnimationCallback;

class WorkspaceFolderCallback implements FolderAnimationCallback {
    final WorkspaceDropHandler owner;

    WorkspaceFolderCallback(WorkspaceDropHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationFinished() {
        owner.state.dock.clearChildAnimations();
    }
}
