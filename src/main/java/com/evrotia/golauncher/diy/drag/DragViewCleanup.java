/*
 * Runnable that tears down a finished drag's DragView: it cleans the view up, takes it off its
 * layer and, if the controller's needsCleanUp flag is set, requests one cleanup of the view's
 * content.
 */
package com.evrotia.golauncher.diy.drag;

import com.go.gl.view.GLContentView;
import com.go.gl.view.GLView;

/**
 * 清除拖动添加的drag view
 */
class DragViewCleanup implements Runnable {
    final DragController owner;
    final DragView dragView;

    DragViewCleanup(DragController ref, DragView drag) {
        owner = ref;
        dragView = drag;
    }

    @Override
    public void run() {
        if (dragView != null) {
            // The content is read before cleanup and removal and is kept for the requestCleanUp
            // call below.
            final GLView content = dragView.getContent();
            dragView.cleanup();
            dragView.removeFromLayer();
            if (owner.needsCleanUp) {
                GLContentView.requestCleanUp(content);
                // Clearing the flag makes later runs skip the content cleanup until the flag is
                // set again.
                owner.needsCleanUp = false;
            }
        }
    }
}
