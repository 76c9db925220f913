package com.evrotia.golauncher.diy.drag;

import android.graphics.Rect;

/**
 * 拖拽控制接口类定义
 * 
 */
public interface DragScrollHost {

    /*
     * 屏幕左、右、上、下滚动方法定义
     */
	void scrollLeft();
	/**
	 * Like scrollLeft, each is called once per EdgeScrollRunnable pass and again after
	 * getHoverDelay() while the touch stays in that zone.
	 */
	void scrollRight();
	void scrollUp();
	/**
	 * Only the left scroll can be held back by the controller.
	 */
	void scrollDown();

	/**
	 * 获取悬停延时时间
	 * @return
	 */
	int getHoverDelay();
	
	/**
	 * 拖动结束后的动画完成回调方法定义
	 */
	void onDragAnimationEnd();

    /**
     * 是否需要扣除拖动偏移量
     * @return
     */
	boolean isOffsetEnabled();

    /**
     * 获取屏幕数量
     * @return
     */
	int getPageCount();

    /**
     * 获取左边拖拽热区
     * @return
     */
	Rect getLeftZone();

    /**
     * 获取右边拖拽热区
     * @return
     */
	Rect getRightZone();

    /**
     * 获取顶部拖拽热区
     * @return
     */
	Rect getUpZone();

    /**
     * 获取底部拖拽热区
     * @return
     */
	Rect getDownZone();

    /**
     * 获取当前屏幕编号
     * @return
     */
	int getCurrentPage();

    /**
     * 显示拖拽过程中的拖拽区域
     */
	void showDropZones();

    /**
     * 隐藏拖拽过程中的拖拽区域
     */
	void hideDropZones();

    /**
     * 通知host拖拽区进入热区
     */
	void onEdgeEnter();

    /**
     * 通知host拖拽区离开热区
     */
	void onEdgeExit();

}
