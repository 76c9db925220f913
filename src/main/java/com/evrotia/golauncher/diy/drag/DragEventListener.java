package com.evrotia.golauncher.diy.drag;

import android.view.MotionEvent;

import com.evrotia.golauncher.gesture.GestureEvent;

/**
 * Hooks for each drag phase: fling, move, raw touch and drop. Every call carries the DropHandler,
 * and onDragDrop also gets the original DragInfo and the fling.
 */
public interface DragEventListener {

	/**
	 * 拖动滑动事件
	 */
	public boolean onDragFling(DropHandler dropHandler, GestureEvent event, float velocityX, float velocityY, int flingType);

	/**
	 * 拖动过程中产生的MoveEvent
	 */
	public boolean onDragMove(DropHandler dropHandler, GestureEvent event, float startX, float startY, float focusX, float focusY, float span, float startSpan);

	/**
	 * 拖动过程中产生的触屏事件
	 */
	public boolean onDragTouch(DropHandler dropHandler, MotionEvent event);

	/**
	 * 松手
	 */
	public boolean onDragDrop(DropHandler dropHandler, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo, DragInfo originDragInfo, int flingDirection, int velocityX, int velocityY);

}
