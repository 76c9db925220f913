/*
 * Sequence callback for a drop within the all-apps grid. When the sequence ends, it posts
 * DragDropFinishRunnable to the grid, so the drop completes on a later message; onStart does
 * nothing.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import com.evrotia.golauncher.SequenceCallback;

class DragDropCallback implements SequenceCallback {

    final DragDropRunnable parent;

    DragDropCallback(DragDropRunnable parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onEnd(int callbackType, Object args[]) {
        parent.gridView.post(new DragDropFinishRunnable(this));
    }

    @Override
    public void onStart(int callbackType, Object args[]) {
    }
}
