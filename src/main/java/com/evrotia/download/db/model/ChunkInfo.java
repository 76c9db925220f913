/*
 * Holds one chunk row; chunkId stays 0 until ChunkTable.insert or getByTaskId sets it.
 */
package com.evrotia.download.db.model;

/**
 * 任务的一个分块，下载字节范围[start, end]；end为0时下载整个文件
 */
public class ChunkInfo {
	public int chunkId;
	public int taskId;
	public long start;
	public long end;

	public ChunkInfo(int taskId, long start, long end) {
		this.taskId = taskId;
		this.start = start;
		this.end = end;
	}
}
