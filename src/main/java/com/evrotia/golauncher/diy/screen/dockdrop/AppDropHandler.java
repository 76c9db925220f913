/*
 * Handles drops onto the dock whose payload comes from the app drawer, either an app or a drawer
 * folder. Each animate method reads the shared DropState filled by setDragState or setDropState
 * and computes a target slot or folder position. It then either configures the drop target's
 * fly-in with an end listener that writes the model later, or writes the model at once and runs a
 * folder drop animation with a callback. toDropInfos converts drawer apps into screen items for
 * this class and for its listeners.
 */
package com.evrotia.golauncher.diy.screen.dockdrop;

import com.evrotia.golauncher.common.folder.FolderableItemInfo;
import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.common.ui.gl.FolderAnimationCallback;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.data.IdGenerator;
import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.db.IconAnimator;
import com.evrotia.golauncher.diy.screen.icon.ScreenAppItem;
import com.evrotia.golauncher.diy.screen.icon.ScreenFolder;
import com.evrotia.golauncher.diy.screen.ui.GLScreenFolderIcon;

import java.util.ArrayList;
import java.util.List;

public class AppDropHandler extends DropAnimatorBase {
  @Override
  public boolean isDropAllowed() {
    // Plain drops are refused here, so placement goes only through the animate methods.
    return false;
  }

  @Override
  public boolean animateIntoFolder() {
     // A dropIndex of -1, or one equal to the zone count, makes prepareDrop return false; then no
     // listener is installed and nothing is added.
     boolean rst =  prepareDrop(state.screenTarget.dropIndex, state.screenTarget.getIconCount());
     if (rst) {
       state.dropTarget.setDestination(state.centerX, state.centerY);
       state.dropTarget.setDuration(200);
       state.dropTarget.setDropType(2);
       state.dropTarget.setAnimationListener(new AppDropEndListener(this));
     }
     return rst;
   }

  @Override
  public boolean animateOpenFolder() {
    GLScreenFolderIcon folderView = (GLScreenFolderIcon)state.screenTarget.getHoverIcon();
    int[] posFolderIcon = new int[2];
    folderView.getLocationUnderStatusBar(posFolderIcon);
    // Moves the icon's top-left to its center, so an icon at (40, 300) sized 80x100 gives (80,
    // 350).
    posFolderIcon[0] += folderView.getWidth()/2;
    posFolderIcon[1] += folderView.getHeight()/2;
    // The animation starts at the touch point minus the grab offset, so touch (200, 500) with
    // offset (30, 40) gives (170, 460).
    float transX = state.touchX - state.offsetX;
    float transY = state.touchY - state.offsetY;

    ScreenFolder folderInfo = (ScreenFolder) folderView.getModel();
    ViewBindableInfo iconInfo = (ViewBindableInfo)state.dragInfo;
    // The folder data is updated first, and refreshContent then redraws the icon from it before
    // the drop animation plays.
    ScreenProvider.getFolderData().addDrawerItemToFolder(iconInfo, folderInfo);
    folderView.refreshContent();
    FolderAnimationCallback animCallback = new DockRefreshCallback(this);
    folderView.animateDropFrom(transX, transY, posFolderIcon, 4, animCallback);
    return true;
  }

  @Override
  public boolean animateCreateFolder() {
//  当桌面两标准功能图标聚合组成文件夹
    GLIconView targetIcon = state.screenTarget.getHoverIcon();
    GLIconView dragIcon = (GLIconView)state.dragView.getContent();
    ScreenFolder folderInfo  = new ScreenFolder(IdGenerator.nextId());
    int[] posFolderIcon = new int[2];
    targetIcon.getLocationUnderStatusBar(posFolderIcon);
    posFolderIcon[0] += targetIcon.getWidth()/2;
    posFolderIcon[1] += targetIcon.getHeight()/2;
    float transX = state.touchX - state.offsetX;
    float transY = state.touchY - state.offsetY;

    // The index is taken before combineItems runs, and combineItems must leave a
    // GLScreenFolderIcon at that same index for the cast below to succeed.
    int targetIndex = state.dock.indexOfChild(targetIcon);
    // Only the dragged drawer model is wrapped in a fresh ScreenAppItem; the target keeps its
    // existing model.
    ScreenProvider.getFolderData().combineItems(targetIcon.getModel(), new ScreenAppItem(IdGenerator.nextId(), (FunAppIconInfo) dragIcon.getModel()), targetIndex, folderInfo);
    GLScreenFolderIcon folderView = (GLScreenFolderIcon)state.dock.getChildAt(targetIndex);
    FolderAnimationCallback animCallback = new FolderIconRefreshCallback(this, targetIndex);
    folderView.animateDropFrom(transX, transY, posFolderIcon, 3, animCallback);
    return true;
  }

  @Override
  public boolean animateDragOut() {
    int insertIndex = -1;
    // Without a pending animator, insertIndex stays -1 and prepareDrop returns false, so no
    // FolderDropEndListener is made and that listener never sees a null animator.
    IconAnimator anim = state.screenTarget.getPendingAnim();
    if (null != anim) {
      insertIndex = anim.getIndex();
    }
    boolean rst =  prepareDrop(insertIndex, state.screenTarget.getIconCount());
    if (rst) {
      state.dropTarget.setDestination(state.centerX, state.centerY);
      final GLIconView screenAppIcon = (GLIconView)state.dragView.getContent();
      state.dropTarget.setDuration(200);
      state.dropTarget.setDropType(2);
      state.dropTarget.setAnimationListener(new FolderDropEndListener(this, anim, screenAppIcon, insertIndex));
    }
    return rst;
  }

  /**
   * Builds one new ScreenAppItem per drawer app, each with a fresh id. Null or empty input yields
   * an empty, mutable list.
   */
  final ArrayList<FolderableItemInfo> toDropInfos(List<FunAppIconInfo> icons) {
    ArrayList<FolderableItemInfo> items = new ArrayList<FolderableItemInfo>();
    if (null == icons || icons.isEmpty()) {
      return items;
    }
    for (FunAppIconInfo icon : icons) {
      items.add(new ScreenAppItem(IdGenerator.nextId(), icon));
    }
    return items;
  }
}
