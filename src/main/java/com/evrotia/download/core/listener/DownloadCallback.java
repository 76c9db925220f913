/*
 * Adapts the transfer layer's callback to the download service's event names. Each default method
 * forwards one transfer event, with the same task id and arguments, to the matching method
 * declared here. An implementer therefore supplies the eight onDownload… and onConnectionLost
 * methods, and the transfer layer can call it directly.
 */
package com.evrotia.download.core.listener;

/**
 * 下载服务收到的任务事件。它也是传输层的progress.listener.DownloadCallback：
 * 各分块下完即下载结束，随后合并文件（重建），合并完成即任务完成，超时即连接中断。
 */
public interface DownloadCallback extends com.evrotia.download.progress.listener.DownloadCallback {
	void onDownloadStarted(int taskId);

	void onDownloadPaused(int taskId);

	void onDownloadProcess(int taskId, double percent, long downloadedLength);

	void onDownloadFinished(int taskId);

	void onDownloadRebuildStart(int taskId);

	void onDownloadRebuildFinished(int taskId);

	void onDownloadCompleted(int taskId);

	void onConnectionLost(int taskId);

	@Override
	default void onStart(int taskId) {
		onDownloadStarted(taskId);
	}

	@Override
	default void onProgress(int taskId, double progress, long downloadedBytes) {
		// The progress value and byte count pass through unchanged, so the percent's scale is
		// whatever the transfer layer reports.
		onDownloadProcess(taskId, progress, downloadedBytes);
	}

	@Override
	default void onPause(int taskId) {
		onDownloadPaused(taskId);
	}

	/** TaskScheduler: every chunk has finished */
	@Override
	default void onChunksFinished(int taskId) {
		onDownloadFinished(taskId);
	}

	/** FileMerger: merging starts */
	@Override
	default void onMergeStarted(int taskId) {
		onDownloadRebuildStart(taskId);
	}

	/** TaskScheduler.deleteTask: merged, chunks deleted */
	@Override
	default void onMergeFinished(int taskId) {
		onDownloadRebuildFinished(taskId);
	}

	@Override
	default void onComplete(int taskId) {
		onDownloadCompleted(taskId);
	}

	/** a chunk timed out */
	@Override
	default void onConnectionError(int taskId) {
		onConnectionLost(taskId);
	}
}
