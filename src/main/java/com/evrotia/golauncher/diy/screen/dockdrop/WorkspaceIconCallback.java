/*
 * After the new folder's drop animation ends, fetches the view at the stored dock index, which
 * must be a screen folder icon, and opens it.
 */
package com.evrotia.golauncher.diy.screen.dockdrop;

import com.evrotia.golauncher.common.ui.gl.FolderAnimationCallback;
import com.evrotia.golauncher.diy.screen.ui.GLScreenFolderIcon;

class WorkspaceIconCallback implements FolderAnimationCallback {
    final WorkspaceDropHandler owner;
    final int position;

    WorkspaceIconCallback(WorkspaceDropHandler owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onAnimationFinished() {
        GLScreenFolderIcon newIconView = (GLScreenFolderIcon) owner.state.dock
                .getChildAt(position);
        newIconView.openFolder();
    }
}
