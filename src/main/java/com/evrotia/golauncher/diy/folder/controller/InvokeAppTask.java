/*
 * Holds everything needed to launch an app from a folder icon after a delay. run asks the folder
 * icon to change state and passes an InvokeAppCallback built on this task. The launch then happens
 * in that callback rather than at once.
 */
package com.evrotia.golauncher.diy.folder.controller;

import android.content.Intent;
import android.graphics.Rect;

import com.evrotia.golauncher.diy.folder.GLBaseFolderIcon;
import com.evrotia.golauncher.diy.screen.icon.ScreenItem;

class InvokeAppTask implements Runnable {
	
	final BaseFolderController folder;
	final GLBaseFolderIcon folderIcon;
	final ScreenItem screenInfo;
	final Intent intent;
	final Rect bounds;
	final int requestCode;
	
	InvokeAppTask(BaseFolderController folder, GLBaseFolderIcon view, ScreenItem screenInfo, Intent intent, Rect bounds, int requestCode) {
		this.folder = folder;
		this.folderIcon = view;
		this.screenInfo = screenInfo;
		this.intent = intent;
		this.bounds = bounds;
		this.requestCode = requestCode;
	}
	
	@Override
	public void run() {
		folderIcon.setFolderState(false, new InvokeAppCallback(this));
	}
	
}
