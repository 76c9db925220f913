/*
 * After an item's drop into an existing folder finishes animating, clears the dock's child
 * animations and the owning handler's remembered folder icon.
 */
package com.evrotia.golauncher.diy.screen.dockdrop;

import com.evrotia.golauncher.common.ui.gl.FolderAnimationCallback;

class FolderEnterCallback implements FolderAnimationCallback {
    final FolderGridDropHandler owner;

    FolderEnterCallback(FolderGridDropHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationFinished() {
        owner.state.dock.clearChildAnimations();
        owner.clearFolderIcon();
    }
}
