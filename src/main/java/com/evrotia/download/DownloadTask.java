/*
 * Wraps one download for the service: its URL, version, manager task id, state code and last
 * progress, plus a lazily built notifier. onStartCommand builds it from an intent and calls
 * createTask, which registers a new manager task and shows the notification; later calls to
 * startDownload, pauseDownload, notifyDownloading, updateProgress and finishDownload change the
 * state code and refresh the same notifier. Each PendingIntent it builds targets the service with
 * the task's id and the inner source tag, so a notification tap re-enters onStartCommand and
 * toggles the task.
 */
package com.evrotia.download;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.evrotia.download.db.model.DownloadInfo;
import com.evrotia.download.notification.DownloadNotifier;
import com.evrotia.download.util.DownloadLog;

import java.io.File;
import java.io.IOException;

class DownloadTask {
    private String url;
    private String version;
    private int status;
    /**
     * Stays 0 until createTask gets a real id from the manager's addTask.
     */
    private int taskId;
    /**
     * Last percent forwarded to the handler; onDownloadProcess compares against it to drop
     * repeats, and finishDownload resets it to 0.
     */
    int progress;
    final SupDownloadServices service;
    private DownloadNotifier notifier;
    private Context context;

    public int getTaskId() {
        return taskId;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public DownloadTask(SupDownloadServices service, Context context, Intent intent) {
        this.service = service;
        status = DownloadConstants.DOWNLOAD_STATE_NONE;
        this.context = context;
        url = intent.getStringExtra(DownloadConstants.KEY_URL);
        version = intent.getStringExtra(DownloadConstants.KEY_VERSION);
    }

    /**
     * Builds savePath/fileName.fileSuffix from the manager's record; null when the manager is
     * absent or returns no record.
     */
    final File getDownloadedFile() {
        final DownloadInfo info = getTaskInfo();
        return info != null ? new File(info.savePath + "/" + info.fileName + "." + info.fileSuffix) : null;
    }

    private DownloadInfo getTaskInfo() {
        if (service.downloadManager != null) {
            return service.downloadManager.getTask(taskId);
        }
        return null;
    }

    /**
     * Restarts the existing manager task by id; if startTask throws, the method returns early and
     * the status and notification are left as they were.
     */
    public void startDownload() {
        if (prepareTask(url, version, taskId) < 0) {
            return;
        }
        status = DownloadConstants.DOWNLOAD_STATE_ING;
        getNotifier().showResumable(createPendingIntent());
    }

    public void finishDownload() {
        status = DownloadConstants.DOWNLOAD_STATE_COMPLETED;
        progress = 0;
        DownloadLog.debug("file path doDownloadDone : " + getDownloadedFile());

        DownloadNotifier util = getNotifier();
        util.showInstallPrompt(getDownloadedFile());
    }

    public void notifyDownloading() {
        status = DownloadConstants.DOWNLOAD_STATE_TOGGOLE;
        getNotifier().showDownloading(createPendingIntent());
    }

    public void pauseDownload() {
        if (service.downloadManager != null) {
            service.downloadManager.pauseTask(this.taskId);
        }
        status = DownloadConstants.DOWNLOAD_STATE_PAUSED;
        getNotifier().showPaused(createPendingIntent());
    }

    public void updateProgress(int progress) {
        status = DownloadConstants.DOWNLOAD_STATE_ING;
        getNotifier().updateProgress(progress);
    }

    /**
     * Passing -1 forces prepareTask to add a fresh manager task; the notifier must be built after
     * that call so it captures the real task id.
     */
    public void createTask() {
        if (prepareTask(url, version, -1) < 0) {
            return;
        }
        status = DownloadConstants.DOWNLOAD_STATE_ING;
        getNotifier().show(context);
    }

    /**
     * Built once and reused, so the task id and version given to DownloadNotifier are the ones
     * current at the first call.
     */
    private DownloadNotifier getNotifier() {
        if (notifier == null) {
            notifier = new DownloadNotifier(context, createPendingIntent(), taskId, version);
        }
        return notifier;
    }

    /**
     * The task id serves as the request code and FLAG_UPDATE_CURRENT is set, so each task keeps
     * one PendingIntent whose extras are refreshed on every call.
     */
    private PendingIntent createPendingIntent() {
        final Intent intent = new Intent(context, SupDownloadServices.class);
        intent.putExtra(DownloadConstants.KEY_TASKID, taskId);
        intent.putExtra(DownloadConstants.KEY_URL, url);
        intent.putExtra(DownloadConstants.KEY_VERSION, version);
        intent.putExtra(DownloadConstants.KEY_INTENT_SOURCE,
                DownloadConstants.VALUE_INTENT_INNER);
        return PendingIntent.getService(context, taskId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Returns the task id on success or -1 when startTask throws IOException; callers treat any
     * negative result as failure.
     */
    private int prepareTask(String url, String version, int taskId) {
        if (taskId < 0) {
            // Manager task name is the version prefixed with sup_, for example version 2.1 gives
            // sup_2.1.
            final String name = "sup_" + version;
            taskId = service.downloadManager.addTask(url, name, false, false);
            this.taskId = taskId;
            service.tasksById.put(taskId, this); // before the download's thread starts, so its end finds the task
        }
        try {
            service.downloadManager.startTask(taskId);
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        return taskId;
    }
}
