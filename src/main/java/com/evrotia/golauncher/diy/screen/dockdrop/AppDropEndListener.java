/*
 * Finishes a drop from the app drawer onto the dock. Once the fly-in animation ends, it turns the
 * dragged drawer entry into a dock model and stores it at the slot the handler chose.
 * AppDropHandler.animateIntoFolder installs this listener, and the listener reads everything from
 * that handler's shared DropState.
 */
package com.evrotia.golauncher.diy.screen.dockdrop;

import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationListenerAdapter;
import com.evrotia.golauncher.common.folder.FolderableItemInfo;
import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.data.IdGenerator;
import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;
import com.evrotia.golauncher.diy.appdrawer.info.FunFolderIconInfo;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.icon.ScreenAppItem;
import com.evrotia.golauncher.diy.screen.icon.ScreenFolder;
import com.evrotia.golauncher.diy.screen.ui.GLDock;

import java.util.ArrayList;

/**
 * 图标或文件夹从功能表拖拽到底部Dock，动画执行完成的监听
 */
class AppDropEndListener extends AnimationListenerAdapter {

	final AppDropHandler owner;
	AppDropEndListener(AppDropHandler owner){
		this.owner = owner;
	}
  @Override
  public void onAnimationEnd(Animation animation) {

    ViewBindableInfo orginInfo = null;
    // dragInfo must be a FunAppIconInfo or a FunFolderIconInfo, because any other type fails the
    // cast in the else branch.
    if (owner.state.dragInfo instanceof FunAppIconInfo) {
      orginInfo = new ScreenAppItem(IdGenerator.nextId(), (FunAppIconInfo) owner.state.dragInfo);
    } else {
      ViewBindableInfo item = new ScreenFolder(IdGenerator.nextId());
      FunFolderIconInfo folderInfo = (FunFolderIconInfo) owner.state.dragInfo;
      ((ScreenFolder)item).setTitle(folderInfo.getTitle());
      // The folder is filled through the folder manager before addItemAt runs, so it already holds
      // its apps, each under a new id from toDropInfos, when it is placed.
      ArrayList<FunAppIconInfo> contents = folderInfo.getContents();
      ArrayList<FolderableItemInfo> infos = owner.toDropInfos(contents);
      ScreenProvider.getFolderManager().onItemsAdded(infos, (ScreenFolder) item);
      orginInfo = item;
    }
    
    // The first index passed is this dock line's position among its GLDock parent's children, and
    // the second is the slot within the line.
    GLDock parent = (GLDock)owner.state.dock.getGLParent();
    
    ScreenProvider.getFolderData().addItemAt(orginInfo,
            parent.indexOfChild(owner.state.dock), owner.state.screenTarget.dropIndex);
  }
}
