/*
 * Completes a drop within the grid after the animation. It clears the grid's dragging flag and
 * applies the dropped data, and when a view was dragged inside the all-apps grid it plays that
 * view's scale animation. All state is reached through the callback's DragDropRunnable.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

class DragDropFinishRunnable implements Runnable {

    final DragDropCallback parent;

    DragDropFinishRunnable(DragDropCallback parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.gridView.dragging = false;
        parent.parent.gridView.applyDrop(parent.parent.data, parent.parent.dragSource);
        if (parent.parent.view != null && (parent.parent.dragSource instanceof GLAllAppGridView)) {
            parent.parent.gridView.startScaleAnimation(parent.parent.view);
        }
    }
}
