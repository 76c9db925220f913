/*
 * Sequence callback for an item dropped from a folder grid into the all-apps grid. When the
 * sequence ends, it posts DragDropFolderFinishRunnable to the grid; onStart does nothing.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import com.evrotia.golauncher.SequenceCallback;

class DragDropFolderCallback implements SequenceCallback {

    final DragDropRunnable parent;

    DragDropFolderCallback(DragDropRunnable parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onEnd(int callbackType, Object args[]) {
        parent.gridView.post(new DragDropFolderFinishRunnable(this));
    }

    @Override
    public void onStart(int callbackType, Object args[]) {
    }
}
