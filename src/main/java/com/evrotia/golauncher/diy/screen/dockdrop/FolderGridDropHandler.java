/*
 * Drop handler for drags that start in a folder grid, with one method per outcome: onto a dock
 * cell, into an existing folder, onto an icon to make a new folder, or out to a pending cell. The
 * cell drops only set up the drop target's animation and leave model changes to end listeners. The
 * folder drops change the model at once through the screen manager and then animate the folder
 * icon. Each path first records the source folder icon, and each listener or callback ends with
 * clearFolderIcon.
 */
package com.evrotia.golauncher.diy.screen.dockdrop;

import com.evrotia.golauncher.common.folder.FolderInfo;
import com.evrotia.golauncher.common.folder.FolderableItemInfo;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.diy.folder.GLBaseFolderIcon;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.db.IconAnimator;
import com.evrotia.golauncher.diy.screen.icon.ScreenFolder;
import com.evrotia.golauncher.diy.screen.icon.ScreenItem;
import com.evrotia.golauncher.diy.screen.ui.GLScreenFolderIcon;

public class FolderGridDropHandler extends DropAnimatorBase {
    /**
     * Set by animateSiblings and reset by clearFolderIcon; stays null when the dragged item is not
     * a screen item inside a folder bound to a folder icon.
     */
    private GLBaseFolderIcon<?> folderIcon;

    // Remembers the folder icon the dragged item currently belongs to, if any.
    private void animateSiblings() {

        if (state.dragInfo instanceof ScreenItem) {
            ScreenItem screenItemInfo = (ScreenItem) state.dragInfo;
            if (screenItemInfo.getInFolderIconInfo() != null &&
                    screenItemInfo.getInFolderIconInfo().getBindView() instanceof GLBaseFolderIcon) {
                GLBaseFolderIcon folderIcon = (GLBaseFolderIcon) screenItemInfo
                        .getInFolderIconInfo().getBindView();
                this.folderIcon = folderIcon;
            }
        }
    }

    /**
     * Refreshes the remembered icon's contents and settings unless it is missing or already
     * cleaned up, then always forgets it, so a second call does nothing.
     */
    final void clearFolderIcon() {
        if (folderIcon != null && !folderIcon.isCleanuped()) {
            folderIcon.updateContents();
            folderIcon.initSettings();
        }

        folderIcon = null;
    }

    @Override
    public boolean isDropAllowed() {
        return false;
    }

    @Override
    public boolean animateIntoFolder() {
        int targetCellIndex = state.screenTarget.dropIndex;
        int targetCellCount = state.screenTarget.getIconCount();

        // prepareDrop decides from the drop index and icon count whether the drop goes ahead; when
        // it declines, nothing is animated and the caller gets false.
        boolean donow = prepareDrop(targetCellIndex, targetCellCount);
        if (!donow) {
            return false;
        }
        animateSiblings();
        state.dropTarget.setDestination(state.centerX, state.centerY);
        // Animates the drag view to the drop centre with duration 200 and drop type 2; the dock
        // update happens only in FolderAnimEndListener when this ends.
        state.dropTarget.setDuration(200);
        state.dropTarget.setDropType(2);
        state.dropTarget.setAnimationListener(new FolderAnimEndListener(this));
        return true;
    }
    @Override
    public boolean animateOpenFolder() {
        // three step:
        // 1. update contents model
        // 2. initialization gl view for target icon
        // 3. transform drawing from drag window to icon view

        animateSiblings();
        // The hovered icon must be a screen folder icon, or the casts fail.
        GLScreenFolderIcon icon = (GLScreenFolderIcon) state.screenTarget.getHoverIcon();
        ScreenFolder folderinfo = (ScreenFolder)icon.getModel();

        GLIconView appIconView = (GLIconView) state.dragView.getContent();
        FolderableItemInfo item = (FolderableItemInfo) appIconView.getModel();
        FolderInfo fromFolderInfo = item.getInFolderIconInfo();

        int[] iconLocation = new int[2];
        icon.getLocationUnderStatusBar(iconLocation);
        // Moves the location to the icon's centre: a location of (100, 300) with width 80 and
        // height 90 gives (140, 345).
        iconLocation[0] += icon.getWidth() / 2;
        iconLocation[1] += icon.getHeight() / 2;

        // Start point is the touch position minus the stored offset, e.g. touch (250, 400) and
        // offset (40, 30) give (210, 370).
        float startX = state.touchX - state.offsetX;
        float startY = state.touchY - state.offsetY;

        // The model changes first, so the view then bound to the folder is refreshed to show the
        // added item before the mode 4 drop animation runs.
        ScreenProvider.getScreenManager().addFolderWithCallback(item, folderinfo, fromFolderInfo);

        GLScreenFolderIcon newIconView = (GLScreenFolderIcon) folderinfo.getBindView();
        newIconView.refreshContent();

        newIconView.animateDropFrom(startX, startY, iconLocation,
                4, new FolderEnterCallback(this));

        return true;
    }
    @Override
    public boolean animateCreateFolder() {
        animateSiblings();
        GLIconView toView = state.screenTarget.getHoverIcon();
        GLIconView dragView = (GLIconView) state.dragView.getContent();

        FolderableItemInfo dragInfo = (FolderableItemInfo) dragView.getModel();

        FolderInfo fromFolderInfo = dragInfo.getInFolderIconInfo();

        int[] iconLocation = new int[2];
        toView.getLocationUnderStatusBar(iconLocation);
        iconLocation[0] += toView.getWidth() / 2;
        iconLocation[1] += toView.getHeight() / 2;


        float startX = state.touchX - state.offsetX;
        float startY = state.touchY - state.offsetY;

        // Keeps the index inside the dock: with 5 children, an index of 7 becomes 4 and a negative
        // index becomes 0.
        int position = Math.min(state.dock.getChildCount() - 1, state.dock.indexOfChild(toView));

        position = Math.max(position, 0);

        // If mergeIntoNewFolder returns null or the folder is not bound to a screen folder icon,
        // the method returns false without animating.
        ScreenFolder newFolderInfo = ScreenProvider.getScreenManager()
                .mergeIntoNewFolder((FolderableItemInfo) toView.getModel(),
                        (FolderableItemInfo) dragView.getModel(), position,fromFolderInfo);
        GLScreenFolderIcon newIconView = null;
        if (newFolderInfo != null && newFolderInfo.getBindView() instanceof GLScreenFolderIcon) {
            newIconView = (GLScreenFolderIcon) newFolderInfo.getBindView();
        }


        if (newIconView == null) {
            return false;
        }
        // FolderCloseCallback opens the new folder once the mode 3 drop animation finishes.
        newIconView.animateDropFrom(startX, startY, iconLocation, 3,
                new FolderCloseCallback(this, newIconView));
        return true;
    }

    @Override
    public boolean animateDragOut() {

        // With no pending animator, -1 goes to prepareDrop and a null animator would go to the end
        // listener.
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

        animateSiblings();
        state.dropTarget.setDestination(state.centerX, state.centerY);
        state.dropTarget.setDuration(200);
        state.dropTarget.setDropType(2);
        state.dropTarget.setAnimationListener(new DragDropAnimEndListener(this, folderItem, inFolderIndex));
        return true;
    }
}
