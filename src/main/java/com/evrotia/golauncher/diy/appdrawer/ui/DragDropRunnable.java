/*
 * Runs the drop step of a drag into the all-apps grid. For a drag from the grid itself, it hides
 * the dragged view and animates the icons from the grid's dropIndex to the target index, and
 * DragDropCallback finishes the drop once the sequence ends. For a drag from a folder grid, it
 * animates from one past dragIndex to the extrusion's end index and finishes through
 * DragDropFolderCallback. In both cases, if the sequence is not valid after activation, the drop
 * is applied at once instead.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import com.go.gl.view.GLView;
import com.evrotia.golauncher.AnimationSequence;
import com.evrotia.golauncher.GLViewRegistry;
import com.evrotia.golauncher.diy.drag.DropHandler;
import com.evrotia.golauncher.diy.folder.ui.GLAppDrawerFolderGridView;

class DragDropRunnable implements Runnable {

    final GLAllAppGridView gridView;
    final DropHandler dragSource;
    final GLView view;
    final AnimationSequence callback;
    final Object data;
    final int index;

    DragDropRunnable(GLAllAppGridView gridView, DropHandler dragSource, GLView view, AnimationSequence callback, Object data, int index) {
        super();
        this.gridView = gridView;
        this.dragSource = dragSource;
        this.view = view;
        this.callback = callback;
        this.data = data;
        this.index = index;
    }

    @Override
    public void run() {
        if (dragSource instanceof GLAllAppGridView) {
            // With no active drag there is nothing to reorder, so only the scale animation plays.
            if (gridView.dragging) {
                view.setVisible(false);
                // The finish callback is attached to the sequence before the extrusion animation
                // is added to it and activated.
                callback.setCallback(new DragDropCallback(this), 0, Integer.valueOf(0));
                int from = gridView.dropIndex;
                int to = index;
                // Same slot, for example dropIndex 5 and index 5: no icons move, so only the scale
                // animation runs.
                if (from == to) {
                    gridView.startScaleAnimation(view);
                } else {
                    gridView.extrusion.animateExtrusion(callback, dragSource, from, to);
                    GLViewRegistry.activate(callback);
                    // nothing to animate: finish the drop right away
                    if (!callback.isValid()) {
                        gridView.dragging = false;
                        // Unlike the animated path, no scale animation plays here; the view hidden
                        // at the start of this branch is simply made visible again.
                        view.setVisible(true);
                        gridView.applyDrop(data,dragSource);
                    }
                }
            } else {
                gridView.startScaleAnimation(view);
            }
        } else if ((dragSource instanceof GLAppDrawerFolderGridView) && gridView.dragging) {
            callback.setCallback(new DragDropFolderCallback(this), 0, Integer.valueOf(0));
            // Starts one past the drag index, so dragIndex 3 gives from 4. The end comes from the
            // extrusion's recorded end index.
            int from = gridView.dragIndex + 1;
            int to = gridView.extrusion.getEndIndex();
            gridView.extrusion.animateExtrusion(callback, dragSource, from, to);
            GLViewRegistry.activate(callback);
            // Same three steps as DragDropFolderFinishRunnable, run right away because no sequence
            // will call back.
            if (!callback.isValid()) {
                gridView.dragging = false;
                gridView.applyDrop(data, dragSource);
                gridView.newFolderView = null;
            }
        }
    }
}
