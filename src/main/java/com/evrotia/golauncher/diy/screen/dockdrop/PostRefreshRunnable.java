/*
 * Opens the folder view held by its FolderIconPostCallback when the dock runs it.
 */
package com.evrotia.golauncher.diy.screen.dockdrop;

class PostRefreshRunnable implements Runnable {
  
  final FolderIconPostCallback owner;
  
  PostRefreshRunnable(FolderIconPostCallback owner){
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.iconView.openFolder();
  }
  
}
