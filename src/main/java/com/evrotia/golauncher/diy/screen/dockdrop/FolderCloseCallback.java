/*
 * After a newly created folder's drop animation finishes, opens that folder icon. It then lets the
 * owning handler refresh and forget its remembered source folder icon.
 */
package com.evrotia.golauncher.diy.screen.dockdrop;

import com.evrotia.golauncher.common.ui.gl.FolderAnimationCallback;
import com.evrotia.golauncher.diy.screen.ui.GLScreenFolderIcon;

class FolderCloseCallback implements FolderAnimationCallback {
    final FolderGridDropHandler owner;
    final GLScreenFolderIcon icon;

    FolderCloseCallback(FolderGridDropHandler owner, GLScreenFolderIcon icon) {
        this.owner = owner;
        this.icon = icon;
    }

    @Override
    public void onAnimationFinished() {
        icon.openFolder();
        owner.clearFolderIcon();
    }
}
