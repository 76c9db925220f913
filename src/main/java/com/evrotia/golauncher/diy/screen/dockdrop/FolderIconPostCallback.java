/*
 * Runs after FolderDropHandler's create-folder animation finishes. It posts a PostRefreshRunnable
 * to the dock, so the new folder opens after this callback returns rather than inside it.
 */
package com.evrotia.golauncher.diy.screen.dockdrop;

import com.evrotia.golauncher.common.ui.gl.FolderAnimationCallback;
import com.evrotia.golauncher.diy.screen.ui.GLScreenFolderIcon;

class FolderIconPostCallback implements FolderAnimationCallback {
  
  final FolderDropHandler owner;
  final GLScreenFolderIcon iconView;
  
  FolderIconPostCallback(FolderDropHandler owner, GLScreenFolderIcon iconView){
    this.owner = owner;
    this.iconView = iconView;
  }

  @Override
  public void onAnimationFinished() {
    owner.state.dock.post(new PostRefreshRunnable(this));
  }
}
