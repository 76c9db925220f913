/*
 * Sequence callback for a folder icon animation. When the sequence ends, it posts
 * FolderIconRunnable. That runnable detaches grid views from the extrusion start index onward and,
 * if closeFlag is set and an icon was given, dispatches event 32 to the icon.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import com.evrotia.golauncher.SequenceCallback;
import com.evrotia.golauncher.diy.folder.GLBaseFolderIcon;

class FolderIconCallback implements SequenceCallback {

    final boolean closeFlag;
    final GLAllAppGridView gridView;
    final GLBaseFolderIcon folderIcon;

    FolderIconCallback(GLAllAppGridView gridView, boolean closeFlag, GLBaseFolderIcon folderIcon) {
        super();
        this.gridView = gridView;
        this.closeFlag = closeFlag;
        this.folderIcon = folderIcon;
    }

    @Override
    public void onEnd(int callbackType, Object args[]) {
        gridView.post(new FolderIconRunnable(this));
    }

    @Override
    public void onStart(int callbackType, Object args[]) {
    }
}
