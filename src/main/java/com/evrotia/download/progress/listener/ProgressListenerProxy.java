/*
 * Passes each download event on to a wrapped DownloadCallback, one method per callback method,
 * with the same arguments. Every method checks for a null listener first. A proxy built with null
 * therefore drops all events, and callers never need their own null check.
 */
package com.evrotia.download.progress.listener;

public class ProgressListenerProxy {
    private DownloadCallback listener;

    public ProgressListenerProxy(DownloadCallback listener) {
        this.listener = listener;
    }


    public void onStart(int taskId) {
        if (listener != null) {
            listener.onStart(taskId);
        }
    }

    public void onPause(int taskId) {
        if (listener != null) {
            listener.onPause(taskId);
        }
    }


    /**
     * Progress and byte count go through unchanged; no clamping or throttling happens here.
     */
    public void onProgress(int taskId, double progress, long downloadedBytes){
        if (listener != null) {
            listener.onProgress(taskId, progress, downloadedBytes);
        }
    }

    /** 所有分块下载完成的回调
    * @param taskId 下载任务的Id
    */

    public void onChunksFinished(int taskId) {
        if (listener != null) {
            listener.onChunksFinished(taskId);
        }
    }

    public void onMergeStarted(int taskId) {
        if (listener != null) {
            listener.onMergeStarted(taskId);
        }
    }

    public void onMergeFinished(int taskId) {
        if (listener != null) {
            listener.onMergeFinished(taskId);
        }
    }

    public void onComplete(int taskId) {
        if (listener != null) {
            listener.onComplete(taskId);
        }
    }

    public void onConnectionError(int taskId) {
        if (listener != null) {
            listener.onConnectionError(taskId);
        }
    }
}
