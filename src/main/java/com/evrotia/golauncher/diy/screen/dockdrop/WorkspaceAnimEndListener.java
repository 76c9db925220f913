/*
 * When a workspace item's drop into a dock cell finishes animating, converts the dragged item into
 * its dock form. It then swaps it in through the folder data's replaceItemWithSpan.
 */
package com.evrotia.golauncher.diy.screen.dockdrop;

import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationListenerAdapter;
import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.data.IdGenerator;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.icon.BoundedAppItem;
import com.evrotia.golauncher.diy.screen.icon.BoundedFolder;
import com.evrotia.golauncher.diy.screen.icon.ScreenAppItem;
import com.evrotia.golauncher.diy.screen.icon.ScreenFolder;
import com.evrotia.golauncher.diy.screen.ui.GLDock;

class WorkspaceAnimEndListener extends AnimationListenerAdapter {
    final WorkspaceDropHandler owner;

    WorkspaceAnimEndListener(WorkspaceDropHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ViewBindableInfo targetItem;
        // App items get a fresh id. Any other drag info must be a BoundedFolder, which keeps its
        // id and carries its intent and folder type into the new ScreenFolder.
        if (owner.state.dragInfo instanceof BoundedAppItem) {
            targetItem = new ScreenAppItem(IdGenerator.nextId(),
                    (BoundedAppItem) owner.state.dragInfo);
        } else {
            targetItem = new ScreenFolder(((BoundedFolder) owner.state.dragInfo).getId(),
                    (BoundedFolder) owner.state.dragInfo);
            ((ScreenFolder) targetItem).setIntent(((BoundedFolder) owner.state.dragInfo).getIntent());
            ((ScreenFolder) targetItem)
                    .setFolderType(((BoundedFolder) owner.state.dragInfo).getFolderType());
        }

        // The dock row's index within its parent GLDock, together with the drop index, places the
        // replacement.
        GLDock gLDock = (GLDock) owner.state.dock.getGLParent();
        ScreenProvider.getFolderData()
                .replaceItemWithSpan((ViewBindableInfo) owner.state.dragInfo, targetItem,
                        gLDock.indexOfChild(owner.state.dock),
                        owner.state.screenTarget.dropIndex);
    }
}
