/*
 * Drop handler for items dragged in from the workspace, covering drops into a dock cell, into an
 * existing folder, onto an icon to form a new folder, and out to a pending cell. Cell drops only
 * configure the drop target's animation and leave the model change to an end listener. Folder
 * drops update the folder data straight away, then animate the folder icon found at the affected
 * dock index.
 */
package com.evrotia.golauncher.diy.screen.dockdrop;

import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.data.IdGenerator;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.db.IconAnimator;
import com.evrotia.golauncher.diy.screen.icon.ScreenFolder;
import com.evrotia.golauncher.diy.screen.ui.GLScreenFolderIcon;

public class WorkspaceDropHandler extends DropAnimatorBase {

    @Override
    public boolean isDropAllowed() {
        return false;
    }

    @Override
    public boolean animateIntoFolder() {
        // prepareDrop with the drop index and icon count must agree before the duration 200, type
        // 2 animation is set up with WorkspaceAnimEndListener.
        int targetCellIndex = state.screenTarget.dropIndex;
        int targetCellCount = state.screenTarget.getIconCount();

        boolean donow = prepareDrop(targetCellIndex, targetCellCount);
        if (!donow) {
            return false;
        }
        state.dropTarget.setDestination(state.centerX, state.centerY);
        state.dropTarget.setDuration(200);
        state.dropTarget.setDropType(2);
        state.dropTarget.setAnimationListener(new WorkspaceAnimEndListener(this));
        return true;
    }

    @Override
    public boolean animateOpenFolder() {
        GLScreenFolderIcon iconView = (GLScreenFolderIcon) state.screenTarget.getHoverIcon();
        ScreenFolder folderInfo = (ScreenFolder) iconView.getModel();

        int[] iconLocation = new int[2];

        // The dock index is read before the model update and used afterwards to fetch the icon
        // again. The animation then runs on the view at that slot after addScreenItemToFolder, not
        // on the earlier reference.
        int position = state.dock.indexOfChild(iconView);
        iconView.getLocationUnderStatusBar(iconLocation);
        iconLocation[0] += iconView.getWidth() / 2;
        iconLocation[1] += iconView.getHeight() / 2;

        float startX = state.touchX - state.offsetX;
        float startY = state.touchY - state.offsetY;
        ScreenProvider.getFolderData()
                .addScreenItemToFolder((ViewBindableInfo) state.dragInfo, folderInfo);

        GLScreenFolderIcon newIconView = (GLScreenFolderIcon) state.dock.getChildAt(position);
        newIconView.refreshContent();
        newIconView.animateDropFrom(startX, startY, iconLocation, 4,
                new WorkspaceFolderCallback(this));
        return true;
    }

    @Override
    public boolean animateCreateFolder() {
        GLIconView toView = state.screenTarget.getHoverIcon();
        GLIconView dragView = (GLIconView) state.dragView.getContent();

        // The new folder gets a fresh id; mergeIntoFolder places it at the hovered icon's dock
        // index, where the view must then be a screen folder icon.
        ScreenFolder folderInfo = new ScreenFolder(IdGenerator.nextId());

        int[] iconLocation = new int[2];
        toView.getLocationUnderStatusBar(iconLocation);
        iconLocation[0] += toView.getWidth() / 2;
        iconLocation[1] += toView.getHeight() / 2;

        float startX = state.touchX - state.offsetX;
        float startY = state.touchY - state.offsetY;

        // create folder and move items into folder.
        int position = state.dock.indexOfChild(toView);
        ScreenProvider.getFolderData()
                .mergeIntoFolder(toView.getModel(), dragView.getModel(), position, folderInfo);

        GLScreenFolderIcon newIconView = (GLScreenFolderIcon) state.dock.getChildAt(position);
        // WorkspaceIconCallback later looks the folder up by this same index to open it.
        newIconView.animateDropFrom(startX, startY, iconLocation, 3,
                new WorkspaceIconCallback(this, position));
        return true;
    }

    @Override
    public boolean animateDragOut() {
        // With no pending animator the index is -1 and prepareDrop decides. Otherwise the drag
        // view's content and the animator go to AppIconDropEndListener.
        IconAnimator folderItem = state.screenTarget.getPendingAnim();
        int inFolderIndex = -1;
        if (folderItem != null) {
            inFolderIndex = folderItem.getIndex();
        }
        int targetCellIndex = inFolderIndex;
        int targetCellCount = state.screenTarget.getIconCount();

        boolean donow = prepareDrop(targetCellIndex, targetCellCount);
        if (!donow) {
            return false;
        }
        state.dropTarget.setDestination(state.centerX, state.centerY);
        GLIconView dragSource = (GLIconView) state.dragView.getContent();
        state.dropTarget.setDuration(200);
        state.dropTarget.setDropType(2);
        state.dropTarget.setAnimationListener(
                new AppIconDropEndListener(this, folderItem, dragSource, inFolderIndex));

        return true;
    }
}
