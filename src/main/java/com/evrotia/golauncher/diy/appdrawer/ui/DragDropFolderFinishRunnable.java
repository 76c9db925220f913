/*
 * Finishes a folder-to-grid drop after the animation ends. It clears dragging, applies the drop
 * data, and then clears the grid's pending new-folder view, in that order.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

class DragDropFolderFinishRunnable implements Runnable {

    final DragDropFolderCallback parent;

    DragDropFolderFinishRunnable(DragDropFolderCallback parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.gridView.dragging = false;
        parent.parent.gridView.applyDrop(parent.parent.data, parent.parent.dragSource);
        parent.parent.gridView.newFolderView = null;
    }
}
