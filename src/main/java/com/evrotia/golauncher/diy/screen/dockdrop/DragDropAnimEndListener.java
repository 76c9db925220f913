/*
 * Finishes a drag out of a folder grid into the dock once the drop animation ends. It reads the
 * target cell from the pending icon animator and turns the dragged info into a screen app item. It
 * wraps the drag source's model in a one-cell bounded item and hands both to the folder data's
 * moveToDock. It then removes the item from its source folder, whose removal callback updates that
 * folder's record. Last, it lets the owning handler refresh and forget its remembered folder icon.
 */
package com.evrotia.golauncher.diy.screen.dockdrop;

import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationListenerAdapter;
import com.evrotia.golauncher.common.folder.FolderInfo;
import com.evrotia.golauncher.common.folder.FolderableItemInfo;
import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.data.IdGenerator;
import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.db.IconAnimator;
import com.evrotia.golauncher.diy.screen.icon.BoundedAppItem;
import com.evrotia.golauncher.diy.screen.icon.BoundedFolder;
import com.evrotia.golauncher.diy.screen.icon.Bounds;
import com.evrotia.golauncher.diy.screen.icon.ScreenAppItem;
import com.evrotia.golauncher.diy.screen.icon.ScreenFolder;
import com.evrotia.golauncher.diy.screen.ui.GLScreenAppIcon;

class DragDropAnimEndListener extends AnimationListenerAdapter {
    final FolderGridDropHandler owner;
    final IconAnimator folderItem;
    /**
     * Index inside the folder, taken from the pending animator or -1 when there was none; it is
     * passed to moveToDock as the target position.
     */
    final int position;

    DragDropAnimEndListener(FolderGridDropHandler owner, IconAnimator folderItem, int position) {
        this.owner = owner;
        this.folderItem = folderItem;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        int[] positionInScreen = folderItem.getTargetCell();
        GLIconView dragSource = folderItem.getIconView();
        // Running animations on the screen target are cancelled before the data move begins.
        owner.state.screenTarget.cancelAnims();
        FolderableItemInfo info = (FolderableItemInfo) owner.state.dragInfo;
        final FolderInfo fromFolderInfo = info.getInFolderIconInfo();
        ScreenAppItem screenAppItem;
        // The drag info becomes a ScreenAppItem: bounded and drawer items are copied under a fresh
        // id, and anything else must already be a ScreenAppItem or the cast fails.
        if (info instanceof BoundedAppItem) {
            BoundedAppItem boundedAppItemInfo = (BoundedAppItem) info;
            screenAppItem = new ScreenAppItem(IdGenerator.nextId(), boundedAppItemInfo);
        } else if (info instanceof FunAppIconInfo) {
            FunAppIconInfo appInfo = (FunAppIconInfo) info;
            screenAppItem = new ScreenAppItem(IdGenerator.nextId(), appInfo);
        } else {
            screenAppItem = (ScreenAppItem) info;
        }

        // One cell wide and high at the target cell's two coordinates, so a target cell {3, 1}
        // gives Bounds(3, 1, 1, 1).
        Bounds bounds = new Bounds(positionInScreen[0], positionInScreen[1], 1, 1);
        ViewBindableInfo boundItem = null;
        if (dragSource instanceof GLScreenAppIcon) {
            ScreenAppItem appItem = (ScreenAppItem) (dragSource.getModel());
            boundItem = new BoundedAppItem(IdGenerator.nextId(), appItem, bounds);
        } else {
            ScreenFolder folderInfo = (ScreenFolder) dragSource.getModel();
            // When the drag source's folder is the item's own source folder, matched by hash code,
            // the item is removed from it first with no callback.
            if(fromFolderInfo.hashCode() == folderInfo.hashCode()){
                fromFolderInfo.removeItemInfo(info,null);
            }
            // A folder left empty gets no bounded wrapper, so boundItem reaches moveToDock as null
            // in that case.
            if (folderInfo.getContents().size() > 0) {
                boundItem = new BoundedFolder(dragSource.getModel().getId(), folderInfo, bounds);
            }
        }
        ScreenProvider.getFolderData().moveToDock(boundItem, dragSource.getModel(), info, screenAppItem,
                owner.state.dock.getIndexInDock(), position, true);

        // Drawer items are not removed from a source folder; for any other item, the removal
        // callback updates icon or dock data once the folder changes.
        if(fromFolderInfo != null && !(info instanceof FunAppIconInfo)){
            fromFolderInfo.removeItemInfo(info, new RemoveItemCallback(this, info, fromFolderInfo));
        }
        owner.clearFolderIcon();
    }

}
