package com.evrotia.golauncher.diy.drag;

/**
 * Told the result of a drop: the target view and a success flag.
 */
public interface DropHandler {
	
	/**
	 * 
	 * @param targetview
	 * @param dragInfo 用户拖动打包的数据
	 * @param isSuccess
	 * @param realdragInfo
	 */
	void onDropRequested(DropTargetView targetview, Object dragInfo, boolean isSuccess, DragInfo realdragInfo);
	
}
