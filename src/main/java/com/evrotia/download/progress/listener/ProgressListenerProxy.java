package com.evrotia.download.progress.listener;

/**
 * Forwards each event to the wrapped callback. With a null callback every method does nothing, so
 * callers never need their own null checks.
 */
public class ProgressListenerProxy {
    private DownloadCallback listener;

    /**
     * listener may be null.
     */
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


    public void onProgress(int taskId, double progress, long downloadedBytes){
        if (listener != null) {
            listener.onProgress(taskId, progress, downloadedBytes);
        }
    }

    /** 任务从暂停中恢复的回调
    * @param taskId 下载任务的Id
    */

    public void onResume(int taskId) {
        if (listener != null) {
            listener.onResume(taskId);
        }
    }

    public void onCancel(int taskId) {
        if (listener != null) {
            listener.onCancel(taskId);
        }
    }

    public void onError(int taskId) {
        if (listener != null) {
            listener.onError(taskId);
        }
    }

    public void onComplete(int taskId) {
        if (listener != null) {
            listener.onComplete(taskId);
        }
    }

    public void onWait(int taskId) {
        if (listener != null) {
            listener.onWait(taskId);
        }
    }
}
