/*
 * Clears the dock's child animations when the folder drop animation started by
 * AppDropHandler.animateOpenFolder finishes.
 */
package com.evrotia.golauncher.diy.screen.dockdrop;

import com.evrotia.golauncher.common.ui.gl.FolderAnimationCallback;

/**
 * 栏目重新布局动清理画执行完成回调
 */
class DockRefreshCallback implements FolderAnimationCallback {

  final AppDropHandler owner;

  DockRefreshCallback(AppDropHandler owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationFinished() {
    owner.state.dock.clearChildAnimations();
  }

}
