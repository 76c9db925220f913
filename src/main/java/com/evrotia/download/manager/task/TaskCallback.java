/*
 * A single-method listener that receives the id of a finished task.
 */
package com.evrotia.download.manager.task;

/**
 * 任务全部完成（文件已合并）的回调
 */
public interface TaskCallback {
	void onTaskFinished(int taskId);
}
