package com.evrotia.golauncher.diy.drag;

/**
 * 拖动结束监听器
 */
public interface DragEndListener {

	/**
	 * 拖动开始
	 */
	void onDragStart(DropHandler handler, Object dragInfo);

	/**
	 * 拖动结束
	 */
	void onDragFinished();

	
}
