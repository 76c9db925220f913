/*
 * Carries one task row between TaskTable and TaskRunner. taskId, fileSuffix and chunked are not
 * constructor arguments, so they stay 0, null and false until set.
 */
package com.evrotia.download.db.model;

/**
 * 一个下载任务。status：0新建，2下载中，3暂停，4合并中，5完成
 */
public class DownloadInfo {
	public int taskId;
	public String url;
	public String fileName;
	public String fileSuffix;
	public String savePath;
	public int status;
	public int chunkCount;
	public boolean resumable;
	/** 已取得文件大小并分好块 */
	public boolean chunked;
	public long totalSize;

	public DownloadInfo(long totalSize, String url, String fileName, int status, int chunkCount,
			String savePath, boolean resumable) {
		this.totalSize = totalSize;
		this.url = url;
		this.fileName = fileName;
		this.status = status;
		this.chunkCount = chunkCount;
		this.savePath = savePath;
		this.resumable = resumable;
	}
}
