/*
 * When the drop-into-cell animation ends, adds the dragged info to the dock at the screen target's
 * drop index through the screen manager. It then has the owning handler refresh and forget its
 * remembered folder icon.
 */
package com.evrotia.golauncher.diy.screen.dockdrop;

import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationListenerAdapter;
import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.diy.screen.ScreenProvider;

class FolderAnimEndListener extends AnimationListenerAdapter {
    final FolderGridDropHandler owner;

    FolderAnimEndListener(FolderGridDropHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ScreenProvider.getScreenManager()
                .addToDock((ViewBindableInfo) owner.state.dragInfo, owner.state.screenTarget.dropIndex);
        owner.clearFolderIcon();
    }
}
