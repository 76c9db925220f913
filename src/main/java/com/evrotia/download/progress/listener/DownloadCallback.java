/*
 * Events a download sends to its listener, each carrying the task id, from start through progress,
 * pause, chunk merge, completion or connection error.
 */
package com.evrotia.download.progress.listener;

public interface DownloadCallback {
    void onStart(int taskId);

    void onProgress(int taskId, double progress, long downloadedBytes);

    /** 任务暂停的回调 */
    void onPause(int taskId);

    void onChunksFinished(int taskId);

    void onMergeStarted(int taskId);

    void onMergeFinished(int taskId);

    void onComplete(int taskId);

    void onConnectionError(int taskId);
}
