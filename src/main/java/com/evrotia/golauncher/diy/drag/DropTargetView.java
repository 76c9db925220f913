/*
 * Contract for views that take part in a drag. A controller can locate them through the hit rect,
 * position, screen location and visibility. It can send them enter, over, exit and drop callbacks
 * that carry the drag position and offsets, and it can set their drag state.
 */
package com.evrotia.golauncher.diy.drag;

import android.graphics.Rect;

import com.go.gl.view.GLView;
import com.go.gl.view.GLViewParent;

public interface DropTargetView {

    /**
     * 获取view所在的层级
     *
     * @return
     */
    default int getViewLevel() {
        int level = 0;
        // Counts ancestors that are GLViews and stops at the first parent that is not one, so a
        // null or non-GL parent gives 0. For example, two nested GLView groups under a non-GL root
        // give 2.
        for (GLViewParent p = getGLParent(); p instanceof GLView; p = ((GLView) p).getGLParent()) {
            level++;
        }
        return level;
    }

    GLViewParent getGLParent();

    void getHitRect(Rect outRect);

    int getLeft();

    int getTop();

    int getVisibility();

    void getLocationOnScreen(int[] location);

    /**
     * Unlike the enter, over and exit callbacks, this one also receives the originDragInfo besides
     * the packed dragInfo.
     */
    boolean acceptDrop(DropHandler dropHandler, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo, DragInfo originDragInfo);

    void onDragEnter(DropHandler dropHandler, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);

    boolean onDragOver(DropHandler dropHandler, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);

    void onDragExit(DropHandler dropHandler, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);

    /**
     * @param child      who dropped
     */
    void onChildDropped(DropHandler dropHandler, DropTargetView child, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);

    void setDragState(int dragState);

    int getDragType();
}
