/*
 * Opens the folder that AppDropHandler.animateCreateFolder placed in the dock, once its drop
 * animation finishes.
 */
package com.evrotia.golauncher.diy.screen.dockdrop;

import com.evrotia.golauncher.common.ui.gl.FolderAnimationCallback;
import com.evrotia.golauncher.diy.screen.ui.GLScreenFolderIcon;

/**
 * “应用拖放至容器形成文件夹”的执行完成的回调
 */
class FolderIconRefreshCallback implements FolderAnimationCallback {
  final AppDropHandler owner;
  final int index;

  FolderIconRefreshCallback(AppDropHandler appDropHandler, int targetIndex) {
    owner = appDropHandler;
    index = targetIndex;
  }

  @Override
  public void onAnimationFinished() {
    // Looks the view up again by the index saved at creation, so the dock must still hold a folder
    // icon there.
    GLScreenFolderIcon folderView = (GLScreenFolderIcon) owner.state.dock
            .getChildAt(index);
    folderView.openFolder();
  }
}
