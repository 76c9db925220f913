/*
 * Drives edge scrolling during a drag. Each run scrolls the DragController's scroll host one step
 * in the direction last given to setAction. Then, if the drag is still going and a touch position
 * is recorded, it tests that position against the controller's four edge rects. On a hit it
 * reposts the controller's scrollRunnable after the host's hover delay. Holding the finger in a
 * hot zone keeps scrolling once per delay, and leaving the zones stops the reposting.
 */
package com.evrotia.golauncher.diy.drag;

import com.go.gl.view.GLContentView;

class EdgeScrollRunnable implements Runnable {
    // 0:左, 1:右, 2:上, 3:下
    private int action;
    final DragController owner;

    EdgeScrollRunnable(DragController ref) {
        owner = ref;
    }

    @Override
    public void run() {
        // Without a scroll host there is nothing to scroll or recheck, so the chain stops here.
        if (owner.dragScroller == null) {
            return;
        }

        if (action == DragController.SCROLL_ACTION_LEFT) {
            // When canAutoScrollWorkspace is true, the left scroll is skipped and this run returns
            // before the recheck, so it posts nothing.
            if (owner.canAutoScrollWorkspace()) {
                return;
            }

            owner.dragScroller.scrollLeft();
        } else if (action == DragController.SCROLL_ACTION_RIGHT) {
            owner.dragScroller.scrollRight();
        } else if (action == DragController.SCROLL_ACTION_UP) {
            owner.dragScroller.scrollUp();
        } else if (action == DragController.SCROLL_ACTION_DOWN) {
            owner.dragScroller.scrollDown();
        }

        // 采用循环检测，而非监听事件
        if (owner.isDragging()
                && owner.lastX >= 0
                && owner.dragScroller != null) {
            int x = owner.lastX;
            int y = owner.lastY;

            // When the host asks for it, the test uses the touch point minus the drag offset; for
            // example, lastX 700 with offsetX 40 tests x 660.
            if (owner.dragScroller.isOffsetEnabled()) {
                x = owner.lastX - owner.offsetX;
                y = owner.lastY - owner.offsetY;
            }

            // Zones are tested left, right, top, bottom. A point in two zones takes the first
            // match, and a point in none ends the chain.
            if (owner.leftEdge.contains(x, y)) {
                owner.scrollRunnable.setAction(DragController.SCROLL_ACTION_LEFT);
                GLContentView.postDelayedStatic(owner.scrollRunnable, owner.dragScroller.getHoverDelay());
            } else if (owner.rightEdge.contains(x, y)) {
                owner.scrollRunnable.setAction(DragController.SCROLL_ACTION_RIGHT);
                GLContentView.postDelayedStatic(owner.scrollRunnable, owner.dragScroller.getHoverDelay());
            } else if (owner.topEdge.contains(x, y)) {
                owner.scrollRunnable.setAction(DragController.SCROLL_ACTION_UP);
                GLContentView.postDelayedStatic(owner.scrollRunnable, owner.dragScroller.getHoverDelay());
            } else if (owner.bottomEdge.contains(x, y)) {
                owner.scrollRunnable.setAction(DragController.SCROLL_ACTION_DOWN);
                GLContentView.postDelayedStatic(owner.scrollRunnable, owner.dragScroller.getHoverDelay());
            }
        }
    }

    /**
     * The direction must be set before the runnable is posted, because run reads it on its next
     * pass.
     */
    void setAction(int action) {
        this.action = action;
    }
}
