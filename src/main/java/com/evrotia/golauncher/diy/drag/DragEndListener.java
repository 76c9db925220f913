package com.evrotia.golauncher.diy.drag;

/**
 * 拖动结束监听器
 */
public interface DragEndListener {

	/**
	 * 拖动项完成
	 */
	void onItemDropped(DropHandler handler, Object dragInfo);

	/**
	 * 拖动结束
	 */
	void onDragFinished();

	
}
