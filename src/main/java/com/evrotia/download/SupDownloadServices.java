/*
 * Runs downloads as a started Service whose completion opens the package installer. Each start
 * intent is matched by URL to a known task or turned into a new one, and that task's state decides
 * whether it is created, paused or resumed. Manager callbacks that affect the user become messages
 * for ServiceHandler, which updates notifications, shows toasts and, on completion, opens the
 * installer and schedules StopServiceTask. tasksById and taskIdsByUrl form the registry shared by
 * these classes, and the service stops itself when both are empty.
 */
package com.evrotia.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.evrotia.download.core.listener.DownloadCallback;
import com.evrotia.download.manager.DownloadManagerPro;
import com.evrotia.download.util.DownloadLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SupDownloadServices extends Service implements DownloadCallback {
    /**
     * Callbacks and showToast post here instead of touching notifications or toasts directly, so
     * that work runs on the handler's thread.
     */
    private Handler handler = new ServiceHandler(this);
    /**
     * Null until the first onStartCommand prepares it successfully; set back to null when
     * preparation fails, so the next start retries.
     */
    DownloadManagerPro downloadManager;
    /**
     * Written by prepareTask, onStartCommand and StopServiceTask, and read from the manager
     * callbacks.
     */
    Map<Integer, DownloadTask> tasksById = new ConcurrentHashMap<Integer, DownloadTask>();
    /**
     * Maps a URL to its task id so a repeated start for the same URL finds the running task
     * instead of adding another.
     */
    Map<String, Integer> taskIdsByUrl = new HashMap<String, Integer>();

    /**
     * Task id -1 and a source other than inner mark an outside request, so repeating it for a
     * running task never pauses it.
     */
    public static void startDownload(Context context, String url, String version) {
        Intent intent = new Intent(context, SupDownloadServices.class);
        intent.putExtra(DownloadConstants.KEY_URL, url);
        intent.putExtra(DownloadConstants.KEY_VERSION, version);
        intent.putExtra(DownloadConstants.KEY_TASKID, -1);
        intent.putExtra(DownloadConstants.KEY_INTENT_SOURCE, "without");
        Toast.makeText(context, context.getString(DownloadStrings.download_tip), Toast.LENGTH_SHORT)
                .show();
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (downloadManager == null) {
            DownloadLog.logWithTag(DownloadConstants.DOWNLOAD_LOG_TAG,
                    "DownloadServices mDownloadManagerPro init");
            downloadManager = new DownloadManagerPro(this, this);
            // When prepare returns false, a storage-space toast is shown and the call ends without
            // creating a task.
            boolean isLegal = downloadManager.prepare(this, "download", 1);
            if (!isLegal) {
                downloadManager = null;
                showToast(getResources().getString(DownloadStrings.download_storage_space));
                return super.onStartCommand(intent, flags, startId);
            }
        }
        boolean isNetworkAvaliable = isNetworkAvailable(this);
        if (!isNetworkAvaliable) {
            showToast(getResources().getString(DownloadStrings.download_network_error));
            return super.onStartCommand(intent, flags, startId);
        }
        DownloadTask task = null;
        // The lookup runs only when a URL is registered; with at least one task known, an intent
        // without a URL throws.
        if (taskIdsByUrl.size() > 0 && intent != null) {
            String url = intent.getStringExtra(DownloadConstants.KEY_URL);
            if (TextUtils.isEmpty(url)) {
                throw new NullPointerException("url is null");
            }
            final Integer taskId = taskIdsByUrl.get(url);
            if (taskId != null && tasksById.size() > 0) {
                task = tasksById.get(taskId);
            }
        }
        if (task == null) {
            // A null intent with no matching task leaves nothing to do.
            if (intent == null) {
                return super.onStartCommand(intent, flags, startId);
            }
            task = new DownloadTask(this, this, intent);
        }
        // NONE leads to a new manager task and registration; ING with the inner source, as from a
        // notification tap, leads to a pause; PAUSED or TOGGOLE leads to a restart by id.
        if (task.getStatus() == DownloadConstants.DOWNLOAD_STATE_NONE) {
            task.createTask();
            // Registers the task under its new id; prepareTask has already put it in tasksById,
            // and this put stores the same entry again.
            taskIdsByUrl.put(task.getUrl(), task.getTaskId());
            tasksById.put(task.getTaskId(), task);
        } else if (task.getStatus() == DownloadConstants.DOWNLOAD_STATE_ING) {
            String intentSource = intent.getStringExtra(DownloadConstants.KEY_INTENT_SOURCE);
            if (TextUtils.equals(DownloadConstants.VALUE_INTENT_INNER, intentSource)) {
                task.pauseDownload();
            }
        } else if (task.getStatus() == DownloadConstants.DOWNLOAD_STATE_PAUSED
                || task.getStatus() == DownloadConstants.DOWNLOAD_STATE_TOGGOLE) {
            if (!TextUtils.isEmpty(task.getUrl())) {
                task.startDownload();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDownloadStarted(int pTaskId) {
        DownloadLog.logWithTag(DownloadConstants.DOWNLOAD_LOG_TAG,
                "DownloadServices OnDownloadStarted mDownloadTask :"
                        + tasksById.get(pTaskId));
    }

    @Override
    public void onDownloadPaused(int pTaskId) {
        DownloadLog.logWithTag(DownloadConstants.DOWNLOAD_LOG_TAG,
                "DownloadServices OnDownloadPaused taskId :" + pTaskId);
        DownloadTask task = tasksById.get(pTaskId);
        if (task != null) {
            Message mag = Message.obtain();
            mag.what = DownloadConstants.DOWNLOAD_STATE_PAUSED;
            mag.obj = task;
            handler.sendMessage(mag);
        }
    }

    @Override
    public void onDownloadProcess(int pTaskId, double percent, long downloadedLength) {
        int progress = (int) Math.ceil(percent);
        DownloadTask task = tasksById.get(pTaskId);
        if (task != null && progress > task.progress) {
            Message msg = Message.obtain();
            msg.what = progress;
            msg.obj = task;
            handler.sendMessage(msg);
            DownloadLog.logWithTag(DownloadConstants.DOWNLOAD_LOG_TAG,
                    "DownloadServices onDownloadProcess taskId :" + pTaskId + " percent : "
                            + percent + "%");
            task.setProgress(progress);
        }
    }

    @Override
    public void onDownloadFinished(int pTaskId) {
        DownloadLog.logWithTag(DownloadConstants.DOWNLOAD_LOG_TAG,
                "DownloadServices OnDownloadFinished taskId :" + pTaskId);
    }

    @Override
    public void onDownloadRebuildStart(int pTaskId) {
        DownloadLog.logWithTag(DownloadConstants.DOWNLOAD_LOG_TAG,
                "DownloadServices OnDownloadRebuildStart taskId :" + pTaskId);

    }

    @Override
    public void onDownloadRebuildFinished(int pTaskId) {
        DownloadLog.logWithTag(DownloadConstants.DOWNLOAD_LOG_TAG,
                "DownloadServices OnDownloadRebuildFinished taskId :" + pTaskId);
    }

    @Override
    public void onDownloadCompleted(int pTaskId) {
        DownloadLog.logWithTag(DownloadConstants.DOWNLOAD_LOG_TAG,
                "DownloadServices OnDownloadCompleted mDownloadTask :"
                        + tasksById.get(pTaskId));
        DownloadTask task = tasksById.get(pTaskId);
        if (task != null) {
            Message mag = Message.obtain();
            mag.what = DownloadConstants.DOWNLOAD_STATE_COMPLETED;
            mag.obj = task;
            handler.sendMessage(mag);
        }
    }

    @Override
    public void onConnectionLost(int pTaskId) {
        DownloadLog.logWithTag(DownloadConstants.DOWNLOAD_LOG_TAG,
                "DownloadServices connectionLost taskId :" + pTaskId);
    }

    /**
     * Returns whether any network is currently connected.
     */
    public boolean isNetworkAvailable(Context context) {
        boolean result = false;
        ConnectivityManager mConnectivity = null;
        NetworkInfo[] info = null;

        mConnectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivity == null) {
            result = false;
        } else {
            info = mConnectivity.getAllNetworkInfo();
            if (info != null && info.length > 0) {
                for (int index = 0; index < info.length; index++) {
                    if (info[index].getState() == NetworkInfo.State.CONNECTED) {
                        result = true;
                        break;
                    }
                }
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Goes through the handler so the toast is created on the handler's thread whatever thread
     * calls this.
     */
    private void showToast(String message) {
        Message mag = Message.obtain();
        mag.obj = message;
        mag.what = DownloadConstants.DOWNLOAD_STATE_TOAST;
        handler.sendMessage(mag);
    }

    /**
     * Starts the system viewer with the package archive MIME type; FLAG_ACTIVITY_NEW_TASK is
     * required when starting an activity from a Service context.
     */
    void openApk(File file) {
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * Queues StopServiceTask after DOWNLOAD_AUTO_DISMISS_WAITING_TIME, 2000 ms, on the same
     * handler.
     */
    void scheduleStopCheck(DownloadTask task) {
        handler.postDelayed(new StopServiceTask(this, task),
                DownloadConstants.DOWNLOAD_AUTO_DISMISS_WAITING_TIME);
    }
}
