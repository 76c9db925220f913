/*
 * Posted by FolderIconCallback when its sequence ends. It detaches grid views from the extrusion
 * start index to the item count, and sends event 32 to the folder icon only if closeFlag is set
 * and the icon exists.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

class FolderIconRunnable implements Runnable {

    final FolderIconCallback parent;

    FolderIconRunnable(FolderIconCallback parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.gridView.detachViewRange(parent.gridView.extrusion.getStartIndex(), parent.gridView.adapter.getCount());
        if (parent.closeFlag && parent.folderIcon != null) {
            parent.folderIcon.dispatchEvent(32);
        }
    }
}
