/*
 * Turns messages from the service's download callbacks into task actions on the handler's thread.
 * Message.what carries either a negative state code or a progress percent, and Message.obj carries
 * the DownloadTask, or a String for toasts.
 */
package com.evrotia.download;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * The no-argument Handler constructor binds to the looper of the thread that creates it, here the
 * service's own thread through its field initializer.
 */
class ServiceHandler extends Handler {
    final SupDownloadServices service;

    ServiceHandler(SupDownloadServices s) {
        super();
        this.service = s;
    }

    @Override
    public void handleMessage(Message msg) {
        DownloadTask task = null;
        // Toast messages carry a String in obj; any other obj is cast to DownloadTask, so callers
        // must only send those two kinds.
        if (!(msg.obj instanceof String)) {
            task = (DownloadTask) msg.obj;
        }
        switch (msg.what) {
            case DownloadConstants.DOWNLOAD_STATE_TOGGOLE:
                if (task != null) {
                    task.notifyDownloading();
                }
                break;
            case DownloadConstants.DOWNLOAD_STATE_PAUSED:
                if (task != null) {
                    task.pauseDownload();
                }
                break;
            // Opens the installer first, then marks the task done and updates its notification,
            // then queues the delayed cleanup.
            case DownloadConstants.DOWNLOAD_STATE_COMPLETED:
                if (task != null) {
                    service.openApk(task.getDownloadedFile());
                    task.finishDownload();
                    service.scheduleStopCheck(task);
                }
                break;
            case DownloadConstants.DOWNLOAD_STATE_TOAST:
                if (msg.obj != null) {
                    Toast.makeText(service, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                }
                break;
            // Any what that is not a state code is a progress percent sent by onDownloadProcess.
            default:
                if (task != null) {
                    task.updateProgress(msg.what);
                }
                break;
        }
    }
}
