/*
 * Prepares and starts one download task on its own thread. On a task's first run it asks the
 * server for the file size and Range support, splits the file into chunks, saves them through
 * ChunkTable and marks the task chunked in TaskTable. Later runs go straight to the scheduler. An
 * IOException during preparation is reported to the notifier as a connection error, and the task
 * is then stopped.
 */
package com.evrotia.download.manager.task;

import android.net.Uri;
import android.text.TextUtils;

import com.evrotia.download.db.ChunkTable;
import com.evrotia.download.db.TaskTable;
import com.evrotia.download.db.model.ChunkInfo;
import com.evrotia.download.db.model.DownloadInfo;
import com.evrotia.download.progress.listener.ProgressListenerProxy;
import com.evrotia.download.transfer.TaskScheduler;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 开始一个任务：第一次时向服务器取文件大小与是否支持断点，按任务的分块数划分并保存分块，
 * 然后交给TaskScheduler下载各分块
 */
public class TaskRunner extends Thread {
	private final TaskTable taskTable;
	private final ChunkTable chunkTable;
	private final TaskScheduler scheduler;
	private final ProgressListenerProxy notifier;
	private final DownloadInfo info;

	public TaskRunner(TaskTable taskTable, ChunkTable chunkTable, TaskScheduler scheduler,
			ProgressListenerProxy notifier, DownloadInfo info) {
		this.taskTable = taskTable;
		this.chunkTable = chunkTable;
		this.scheduler = scheduler;
		this.notifier = notifier;
		this.info = info;
	}

	@Override
	public void run() {
		try {
			// createChunks persists chunked, so a resumed task reuses its stored chunks instead of
			// probing and splitting again.
			if (!info.chunked) {
				createChunks();
			}
			scheduler.startTask(info, notifier);
		} catch (IOException e) {
			e.printStackTrace();
			notifier.onConnectionError(info.taskId);
			scheduler.stopTask(info.taskId);
		}
	}

	private void createChunks() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(info.url).openConnection();
		conn.setConnectTimeout(3000);
		conn.setReadTimeout(3000);
		// getContentLengthLong gives -1 when the length is unknown; the clamp below turns that
		// into a total size of 0, which also disables resuming.
		long length = conn.getContentLengthLong();
		// 服务器支持Range时才按块下载，否则整个文件一块
		boolean ranges = "bytes".equals(conn.getHeaderField("Accept-Ranges"));
		conn.disconnect();
		info.totalSize = Math.max(0, length);
		// Resuming needs all three: the task allows it, the server accepts byte ranges, and the
		// size is known. If any one is missing, the task gets a single whole-file chunk.
		info.resumable = info.resumable && ranges && length > 0;
		String name = Uri.parse(info.url).getLastPathSegment();
		int dot = name == null ? -1 : name.lastIndexOf('.');
		// For example, a URL ending in app.zip gives the suffix zip. A last segment with no dot or
		// a trailing dot, or no path at all, falls back to apk.
		info.fileSuffix = dot >= 0 && !TextUtils.isEmpty(name.substring(dot + 1)) ? name.substring(dot + 1) : "apk";
		int count = info.resumable ? Math.max(1, info.chunkCount) : 1;
		// For example, totalSize 1000 in 3 chunks gives size 333 and the ranges 0-332, 333-665 and
		// 666-999; the last chunk absorbs the remainder.
		long size = info.totalSize / count;
		for (int i = 0; i < count; i++) {
			long start = i * size;
			// A non-resumable task gets one chunk with start 0 and end 0, the marker for
			// downloading the whole file.
			long end = info.resumable ? (i == count - 1 ? info.totalSize - 1 : start + size - 1) : 0L;
			chunkTable.insert(new ChunkInfo(info.taskId, start, end));
		}
		info.chunked = true;
		// Saving chunked together with the probed size, resumability and suffix lets later runs
		// skip the probe.
		taskTable.update(info);
	}
}
