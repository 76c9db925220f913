/*
 * Positions and finishes the folder strategy's dock drops. Their results are written through
 * addFolder, replaceItem and setDockLayout rather than by building screen items from drawer data.
 * Like AppDropHandler, it reads the shared DropState. It also corrects the hovered index with
 * resolveTargetIndex before looking up a dock child. Drag-out is reported as not handled.
 */
package com.evrotia.golauncher.diy.screen.dockdrop;

import com.evrotia.golauncher.common.ui.gl.FolderAnimationCallback;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.diy.screen.icon.ScreenFolder;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.ui.GLScreenFolderIcon;

public class FolderDropHandler extends DropAnimatorBase {

	@Override
	public boolean isDropAllowed() {
		// Sets up the fly-in to the slot when one exists, yet reports false whether or not it
		// does.
		boolean rst = prepareDrop(state.screenTarget.dropIndex, state.screenTarget.getIconCount());
		if (rst) {
			state.dropTarget.setDestination(state.centerX, state.centerY);
			state.dropTarget.setDuration(200);
			state.dropTarget.setDropType(2);
		}
		return false;
	}

	@Override
	public boolean animateIntoFolder() {
		 boolean rst =  prepareDrop(state.screenTarget.dropIndex, state.screenTarget.getIconCount());
		 if (rst) {
			 state.dropTarget.setDestination(state.centerX, state.centerY);
			 state.dropTarget.setDuration(200);
			 state.dropTarget.setDropType(2);
			 // The folder data is written only when the fly-in ends, by FolderMergeEndListener.
			 state.dropTarget.setAnimationListener(new FolderMergeEndListener(this));
		 }
		 return rst;
	 }
	
	@Override
	public boolean animateOpenFolder() {
		GLIconView<?> targetIcon = state.screenTarget.getHoverIcon();
		GLIconView dragIcon = (GLIconView)state.dragView.getContent();
		int[] posFolderIcon = new int[2];
		targetIcon.getLocationUnderStatusBar(posFolderIcon);
		posFolderIcon[0] += targetIcon.getWidth()/2;
		posFolderIcon[1] += targetIcon.getHeight()/2;
		float transX = state.touchX - state.offsetX;
		float transY = state.touchY - state.offsetY;

		// The folder view is looked up in the dock by the adjusted index rather than taken from
		// the hover icon.
		int targetIndex = resolveTargetIndex();
		ScreenProvider.getFolderData().addFolder(dragIcon.getModel(), (ScreenFolder)targetIcon.getModel());
		GLScreenFolderIcon folderView = (GLScreenFolderIcon)state.dock.getChildAt(targetIndex);
		folderView.refreshContent();
		FolderAnimationCallback animCallback = new FolderDropCallback(this);
		folderView.animateDropFrom(transX, transY, posFolderIcon, 4, animCallback);
		return true;
	}
	
	@Override
	public boolean animateCreateFolder() {
		//  当桌面两标准功能图标聚合组成文件夹
    GLIconView targetIcon = state.screenTarget.getHoverIcon();
    GLIconView dragIcon = (GLIconView) state.dragView.getContent();
    // Returns false, with no data change, when either icon is missing.
    if (targetIcon == null || dragIcon == null) {
      return false;
    }
    
    // Computed before replaceItem runs; the child at this index must be a GLScreenFolderIcon
    // afterwards for the cast below to succeed.
    int targetIndex = resolveTargetIndex();
    
    int[] posFolderIcon = new int[2];
    targetIcon.getLocationUnderStatusBar(posFolderIcon);
    posFolderIcon[0] += targetIcon.getWidth() / 2;
    posFolderIcon[1] += targetIcon.getHeight() / 2;
    float transX = state.touchX - state.offsetX;
    float transY = state.touchY - state.offsetY;

    ScreenProvider.getFolderData().replaceItem(targetIcon.getModel(), dragIcon.getModel(),
            targetIndex);
    GLScreenFolderIcon folderView = (GLScreenFolderIcon) state.dock
            .getChildAt(targetIndex);
    FolderAnimationCallback animCallback = new FolderIconPostCallback(this, folderView);
    folderView.animateDropFrom(transX, transY, posFolderIcon,
            3, animCallback);
    
    return true;
	}

	@Override
	public boolean animateDragOut() {
		return false;
	}

  // 拖出位置在悬停位置之前时，子视图已前移一位
  private int resolveTargetIndex() {
    // For example, hoverIndex 3 with dropIndex 1 gives 2. With a dropIndex of -1, or of 3 or more,
    // it stays 3.
    final int targetIndex;
    if(state.screenTarget.hoverIndex > state.screenTarget.dropIndex && state.screenTarget.dropIndex != -1) {
      targetIndex = state.screenTarget.hoverIndex - 1;
    } else {
      targetIndex = state.screenTarget.hoverIndex;
    }
    return targetIndex;
  }

}
