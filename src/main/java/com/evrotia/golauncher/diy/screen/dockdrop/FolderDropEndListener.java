/*
 * Completes a drop of a drawer app or folder that displaces an icon out of the dock, once the
 * fly-in set up by AppDropHandler.animateDragOut ends. It builds a new dock model from the dragged
 * drawer entry. It also builds a 1x1 workspace record for the icon the IconAnimator moved out.
 * Both are passed to moveToDock at the fixed slot index, with null in place of the drag info.
 */
package com.evrotia.golauncher.diy.screen.dockdrop;

import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationListenerAdapter;
import com.evrotia.golauncher.common.folder.FolderableItemInfo;
import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.data.IdGenerator;
import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;
import com.evrotia.golauncher.diy.appdrawer.info.FunFolderIconInfo;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.db.IconAnimator;
import com.evrotia.golauncher.diy.screen.icon.BoundedAppItem;
import com.evrotia.golauncher.diy.screen.icon.BoundedFolder;
import com.evrotia.golauncher.diy.screen.icon.Bounds;
import com.evrotia.golauncher.diy.screen.icon.ScreenAppItem;
import com.evrotia.golauncher.diy.screen.icon.ScreenFolder;
import com.evrotia.golauncher.diy.screen.ui.GLScreenAppIcon;

import java.util.ArrayList;

/**
 *  拖拽图标飞向Dock容器的动画执行完成的监听
 */
class FolderDropEndListener extends AnimationListenerAdapter {
  final AppDropHandler owner;
  final IconAnimator animator;
  final GLIconView iconView;
  final int index;

  /**
   * index is the dock slot from animateDragOut. animator is non-null there, because a missing one
   * keeps this listener from being made.
   */
  FolderDropEndListener(AppDropHandler appDropHandler, IconAnimator animator, GLIconView appView, int insertIndex) {
    owner = appDropHandler;
    this.animator = animator;
    iconView = appView;
    index = insertIndex;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // The animator's target cell becomes the displaced icon's place, so a cell of {2, 3} gives
    // Bounds(2, 3, 1, 1).
    int[] location = animator.getTargetCell();
    GLIconView innerIconView = animator.getIconView();

// 桌面空余的地方恢复占位
    owner.state.screenTarget.cancelAnims();

    Bounds bounds = new Bounds(location[0], location[1], 1, 1);
    ViewBindableInfo screenItem = null;
    // A model that is not a FunAppIconInfo must be a FunFolderIconInfo. The folder gets a new id,
    // and its apps are added under new ids before it is stored.
    if (iconView.getModel() instanceof FunAppIconInfo) {
      FunAppIconInfo iconModel = (FunAppIconInfo) iconView.getModel();
      screenItem = new ScreenAppItem(IdGenerator.nextId(), iconModel);
    } else {
      FunFolderIconInfo iconModel = (FunFolderIconInfo) iconView.getModel();
      ViewBindableInfo item = new ScreenFolder(IdGenerator.nextId());
      ((ScreenFolder)item).setTitle(iconModel.getTitle());
      ArrayList<FunAppIconInfo> contents = iconModel.getContents();
      ArrayList<FolderableItemInfo> infos = owner.toDropInfos(contents);
      ScreenProvider.getFolderManager().onItemsAdded(infos, (ScreenFolder) item);
      screenItem = item;
    }

    ViewBindableInfo removeInfo = null;
    // An app view gets a new id for its workspace record, while a folder keeps the id of its
    // ScreenFolder.
    if (innerIconView instanceof GLScreenAppIcon) {
      removeInfo = new BoundedAppItem(IdGenerator.nextId(), (ScreenAppItem) innerIconView.getModel(),
              bounds);
    } else {
      removeInfo = new BoundedFolder(innerIconView.getModel().getId(),
              (ScreenFolder) innerIconView.getModel(), bounds);
    }

    // 将桌面上被拖拽的图标从桌面移到Dock容器里面去
    ScreenProvider.getFolderData().moveToDock(removeInfo, innerIconView.getModel(),
            null, screenItem, owner.state.dock.getIndexInDock(),
            index, false);
  }

}
