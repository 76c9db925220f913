/*
 * Completes the move of a workspace icon into the dock after its fly-in ends. The dragged icon
 * supplies its workspace bounds and the model to insert. The view held by the IconAnimator
 * supplies the item leaving the dock, which is given those same bounds. Both go to the folder data
 * in a single moveToDock call, at the slot index fixed when the listener was created.
 */
package com.evrotia.golauncher.diy.screen.dockdrop;

import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationListenerAdapter;
import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.common.ui.gl.GLIconView;
import com.evrotia.golauncher.data.IdGenerator;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.db.IconAnimator;
import com.evrotia.golauncher.diy.screen.icon.BoundedAppItem;
import com.evrotia.golauncher.diy.screen.icon.BoundedFolder;
import com.evrotia.golauncher.diy.screen.icon.Bounds;
import com.evrotia.golauncher.diy.screen.icon.ScreenAppItem;
import com.evrotia.golauncher.diy.screen.icon.ScreenFolder;
import com.evrotia.golauncher.diy.screen.ui.GLScreenAppIcon;

/**
 * Appicon直接拖入Dock容器时，图标回弹定位的listener
 *
 */
class AppIconDropEndListener extends AnimationListenerAdapter {

  final WorkspaceDropHandler owner;
  final IconAnimator animator;
  final GLIconView iconView;
  final int index;

  /**
   * index is the dock slot that receives the new item, and animator holds the view whose item
   * leaves the dock.
   */
  AppIconDropEndListener(WorkspaceDropHandler owner, IconAnimator animator, GLIconView iconView,
      int index) {
    this.owner = owner;
    this.animator = animator;
    this.iconView = iconView;
    this.index = index;
  }

  @Override
  public void onAnimationEnd(Animation animation) {

    GLIconView innerIconView = animator.getIconView();

    // 桌面空余的地方恢复占位
    owner.state.screenTarget.cancelAnims();

    Bounds bounds = null;
    ViewBindableInfo screenItem = null;
    // Any model that is not a BoundedAppItem is treated as a BoundedFolder. The folder keeps its
    // id and takes its intent from dragInfo, while an app gets a new id.
    if (iconView.getModel() instanceof BoundedAppItem) {
      BoundedAppItem appItem = (BoundedAppItem) iconView.getModel();
      bounds = appItem.getBounds();
      screenItem = new ScreenAppItem(IdGenerator.nextId(), appItem);
    } else {
      BoundedFolder folderInfo = (BoundedFolder) iconView.getModel();
      bounds = folderInfo.getBounds();
      screenItem = new ScreenFolder(folderInfo.getId(), folderInfo);
      ((ScreenFolder)screenItem).setIntent(((BoundedFolder) owner.state.dragInfo).getIntent());
      ((ScreenFolder)screenItem).setTitle(folderInfo.getTitle());
      ((ScreenFolder)screenItem).setFolderType(folderInfo.getFolderType());
    }

    // The item leaving the dock takes over the dragged icon's bounds. An app view again gets a new
    // id, while a folder keeps its own id.
    ViewBindableInfo removeInfo = null;
    if (innerIconView instanceof GLScreenAppIcon) {
      removeInfo = new BoundedAppItem(IdGenerator.nextId(), (ScreenAppItem) innerIconView.getModel(),
          bounds);
    } else {
      removeInfo = new BoundedFolder(innerIconView.getModel().getId(),
          (ScreenFolder) innerIconView.getModel(), bounds);
    }

    // 将桌面上被拖拽的图标从桌面移到Dock容器里面去
    ScreenProvider.getFolderData().moveToDock(removeInfo, innerIconView.getModel(),
        (ViewBindableInfo) owner.state.dragInfo, screenItem, owner.state.dock.getIndexInDock(), index, false);
  }

}
