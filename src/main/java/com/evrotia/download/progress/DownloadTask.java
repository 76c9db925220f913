/*
 * Holds a snapshot of one download task, built from a stored DownloadInfo and its chunk records.
 * update() copies the fields, builds the full file path and works out a percentage by adding up
 * the sizes of the chunk files on disk. addDownloadedBytes then lets callers grow the byte count
 * as more data arrives.
 */
package com.evrotia.download.progress;

import com.evrotia.download.db.model.ChunkInfo;
import com.evrotia.download.db.model.DownloadInfo;
import com.evrotia.download.util2.FileUtils;

import java.util.List;

/**
 * 下载任务
 */
public class DownloadTask {
	/** 当前任务唯一标识 */
	private int taskId;
	/**文件名字*/
	private String fileName;
	/**总大小*/
	private long totalSize;
	/**已下载大小*/
	private long downloadedBytes;
	/**是否已完成*/
	private boolean finished;
	/**下载任务的类型*/
	private int downloadType;
	/** 下载的URL*/	
	private String url;
	/** 文件后缀 */
	private String fileSuffix;
	/**文件下载路径*/
	private String filePath;	
	/** 下载使用的线程数 */
	private int threadCount;
	/** 当前进度 */
	private double progress;
	/** 是支否可以续传 */
	private boolean resumable;
	

	public DownloadTask update(DownloadInfo info, List<ChunkInfo> childTasks) {
		this.taskId = info.taskId;
		this.fileName = info.fileName;
		this.downloadType = info.status;
		this.finished = info.chunked;
		this.url = info.url;
		this.totalSize = info.totalSize;
		this.fileSuffix = info.fileSuffix;
		this.threadCount = info.chunkCount;
		this.resumable = info.resumable;
		// For savePath "/sdcard/dl", fileName "app" and fileSuffix "apk", the path is
		// "/sdcard/dl/app.apk".
		this.filePath = info.savePath + "/" + info.fileName + "." + info.fileSuffix;
		// 计算进度
		this.progress = this.computeProgress(info, childTasks);
		return this;
	}

	
	private double computeProgress(DownloadInfo info, List<ChunkInfo> childTasks){
		double progress ;
		// 类型为4时，已经下载的大小直接认为是总大小，进度为100
		if (info.status == 4) {
			this.downloadedBytes = info.totalSize;
			progress = 100.00;
		}else {
			for (ChunkInfo childTask : childTasks) {
				// Each chunk's data is a file under savePath named after its chunkId. Its length
				// is added to the current downloadedBytes.
				this.downloadedBytes += FileUtils.getFileLength(info.savePath, String.valueOf(childTask.chunkId));
			}
			// 总进度 计算方法==>（已经下载的总大小/总大小）* 100
			progress = (info.totalSize > 0) ? ((float)this.downloadedBytes / info.totalSize * 100) : 0;
		}
		// With 250 of 1000 bytes on disk the result is 25.0. When totalSize is 0 or negative the
		// result is 0, so there is no division by zero.
		return progress;
	}
	
	/**
	 * 添加一个已下载的文件的大小
	 * 
	 * @param downloadedSize 已下载的大小
	 * @return {@link long} 已下载的总大小
	 */
	public long addDownloadedBytes(long downloadedSize) {
		this.downloadedBytes += downloadedSize;
		// Returns the running total after adding downloadedSize.
		return this.downloadedBytes;
	}

	public long getTotalSize() {
		return totalSize;
	}
	
	public boolean isFinished() {
		return finished;
	}
}
