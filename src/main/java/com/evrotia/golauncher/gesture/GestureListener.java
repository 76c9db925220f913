package com.evrotia.golauncher.gesture;

/**
 * 桌面手势的接收者，由GestureDetector2调用；返回true表示手势已被消费
 */
public interface GestureListener {
	/**
	 * 单指滑动
	 * @param distanceX 本次移动的距离（当前减上次），向左为负
	 * @param distanceY 向上为负
	 */
	boolean onGestureStart(GestureEvent event, float distanceX, float distanceY);

	/**
	 * 快速滑动
	 * @param pointerCount 手指数
	 */
	boolean onGestureFling(GestureEvent event, float velocityX, float velocityY, int pointerCount);

	/**
	 * 双指缩放：起始焦点、当前焦点、当前与起始的两指距离
	 */
	boolean onGesturePinch(GestureEvent event, float startX, float startY, float focusX,
			float focusY, float span, float startSpan);

	/** 手指全部抬起或取消 */
	boolean onGestureEnd(GestureEvent event);
}
