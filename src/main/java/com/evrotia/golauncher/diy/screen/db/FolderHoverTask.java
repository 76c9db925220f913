/*
 * Runs one hover check for a drag over the dock. It asks the controller whether dragView can drop
 * on dropHandler, passing a scratch two-int coordinate array that is then discarded. Only when the
 * answer is yes does it hand the held IconAnimator to tryRunAnim.
 */
package com.evrotia.golauncher.diy.screen.db;

import com.evrotia.golauncher.diy.drag.DragView;
import com.evrotia.golauncher.diy.drag.DropHandler;

/**
 * Folder触发任务
 */
class FolderHoverTask implements Runnable {

    final DockDragController controller;
    final DropHandler dropHandler;
    final DragView dragView;
    final IconAnimator animator;

    FolderHoverTask(DockDragController controller, DropHandler dropHandler, DragView dragView,
            IconAnimator animator) {
        this.controller = controller;
        this.dropHandler = dropHandler;
        this.dragView = dragView;
        this.animator = animator;
    }

    @Override
    public void run() {
        int[] dropCoords = new int[2];
        boolean canDrop = controller.canDrop(dropHandler, dragView, dropCoords);
        if (canDrop) {
            controller.tryRunAnim(animator);
        }
    }

}
