/*
 * Front end to the download engine. The constructor connects one DownloadDatabase to the task and
 * chunk tables and builds a TaskScheduler that reports through a ProgressListenerProxy wrapping
 * the caller's callback. prepare sets the static save directory and thread count that the
 * four-argument addTask reads, so it has to succeed before that overload gets a non-null path.
 * addTask stores a task row and returns its id. startTask loads that row and runs it on a
 * TaskRunner thread, and pauseTask asks the scheduler to stop the task's chunk threads.
 */
package com.evrotia.download.manager;

import android.content.Context;

import com.evrotia.download.SupDownloadServices;
import com.evrotia.download.db.ChunkTable;
import com.evrotia.download.db.DownloadDatabase;
import com.evrotia.download.db.TaskTable;
import com.evrotia.download.db.model.DownloadInfo;
import com.evrotia.download.manager.task.TaskRunner;
import com.evrotia.download.transfer.TaskScheduler;
import com.evrotia.download.progress.listener.DownloadCallback;
import com.evrotia.download.progress.listener.ProgressListenerProxy;
import com.evrotia.download.util.DownloadLog;
import com.evrotia.download.util.StorageUtils;
import com.evrotia.download.util2.FileUtils;

import java.io.File;
import java.io.IOException;

public class DownloadManagerPro{
    /**
     * Static, so it is shared by every instance. It stays null until prepare finds a cache
     * directory.
     */
    static String savePath = null;
    /**
     * Stays 0 until prepare runs; prepare stores it already capped at 16.
     */
    static int threadCount; // 默认的下载线程数
    private DownloadDatabase dbHelper;
    private TaskTable taskTable;
    private ChunkTable chunkTable;
    private TaskScheduler scheduler;
    /** 下载进度监听器 */
    private ProgressListenerProxy notifier;
    
    public DownloadManagerPro(Context ctx, DownloadCallback callback) {
        this.dbHelper = new DownloadDatabase(ctx);
        this.taskTable = new TaskTable();
        this.taskTable.setDatabase(dbHelper);
        this.chunkTable = new ChunkTable();
        this.chunkTable.setDatabase(dbHelper);
        this.notifier = new ProgressListenerProxy(callback);
        this.scheduler = new TaskScheduler(taskTable, chunkTable, notifier);
    }

    /**
     * Both statics are stored before the free-space check, so they stay set even when this returns
     * false for lack of space. It returns false without touching them only when no cache directory
     * can be resolved.
     */
    public boolean prepare(Context ctx, String storeDir, int threadCount) {
        File cacheDir = StorageUtils.resolveCacheDir(ctx, storeDir, true);
        if (cacheDir!=null) {
            DownloadManagerPro.savePath = cacheDir.getPath().toString();
            DownloadManagerPro.threadCount = this.clampThreads(threadCount);
            return StorageUtils.hasEnoughSpace(cacheDir.getPath());
        }
        else {
            return false;
        }
    }

    /**
     * 添加任务
     * 
     * @param url
     * @param fileName 保存到本地的文件名 可以不设置
     * @param threadCount
     * @param savePath
     * @param isFilterName 是否过滤重名
     * @param isBreak 是否是断点下载
     * @return 任务id
     */
    public int addTask(String url, String fileName, int threadCount, String savePath,
            boolean isFilterName, boolean isBreak) {
        // The name is settled before the row is inserted, so a duplicate name never reaches
        // insertTask.
        int taskId = 0;
        // If isFilterName is false, a task with the same file name is kept and the new name gets a
        // suffix; the url stays the one fetched. If it is true, the older task of that name is removed first.
        if (!isFilterName) {
            fileName = uniqueName(fileName);
        }
        else {
            // 去除重复下载
            removeExistingTask(fileName);
        }
        DownloadLog.logWithTag("--------", "overwrite");
        // Caps the count at 16 but lets zero or negative counts through unchanged.
        threadCount = clampThreads(threadCount);
        DownloadLog.logWithTag("--------", "ma chunk");
        // The returned id is the database row id, which startTask and pauseTask expect.
        taskId = insertTask(url, fileName, threadCount, savePath, isBreak);
        return taskId;
    }

    /**
     * Uses the statics set by prepare; before prepare they are null and 0.
     */
    public int addTask(String url, String fileName, boolean isFilterName, boolean isBreak) {
        return addTask(url, fileName, threadCount, savePath, isFilterName, isBreak);
    }

    /**
     * The row is re-read from the table so the runner starts from the stored status rather than a
     * caller's copy. The method returns as soon as the thread starts, and progress arrives only
     * through the notifier.
     */
    public void startTask(int taskId) throws IOException {
        /**
         * 开始下载
         */
        DownloadLog.logWithTag("--------", "task state" );
        DownloadInfo ti = taskTable.getById(taskId);
        DownloadLog.logWithTag("--------", "task state status : " + ti.status);
        Thread thread = new TaskRunner(taskTable, chunkTable, scheduler, notifier, ti);
        DownloadLog.logWithTag("--------", "define async download");
        thread.start();
        DownloadLog.logWithTag("--------", "define async download started");
    }

    public static void startDownloadService(Context ctx, String url, String fileName) {
        SupDownloadServices.startDownload(ctx, url, fileName);
    }

    /**
     * Returns null only when taskTable is null; otherwise it returns whatever getById gives for
     * the id.
     */
    public DownloadInfo getTask(int taskId) {
        if (taskTable != null) {
            return taskTable.getById(taskId);
        }
        return null;
    }

    /**
     * The scheduler interrupts the chunk threads, writes status 3 and calls onPause. A task
     * already at status 3 is left as it is.
     */
    public void pauseTask(int taskId) {
        scheduler.stopTask(taskId);
    }

    private int insertTask(String url, String fileName, int chunkCount, String savePath,
            boolean resumable) {

        // The chunk count passed in is the clamped thread count from addTask.
        DownloadInfo ti = new DownloadInfo(0L, url, fileName, 0, chunkCount, savePath,
                resumable);
        long rowId = taskTable.insert(ti);
        // The long row id is narrowed to int and becomes the task id used by every later call.
        ti.taskId = (int) rowId;
        DownloadLog.logWithTag("--------", "task id " + String.valueOf(ti.taskId));
        return ti.taskId;
    }

    /** 删除已存在的同名任务(包括文件) */
    private void removeExistingTask(String name) {
        // Only the task row and the merged file named fileName.fileSuffix are removed here; chunk
        // rows and chunk files are left alone.
        if (isExists(name)) {
            DownloadInfo task = taskTable.getByName(name);
            taskTable.deleteById(task.taskId);
            FileUtils.deleteFile(task.savePath, task.fileName + "." + task.fileSuffix);
        }
    }

    /** 保证线程数不多于16 */
    private int clampThreads(int numThreads) {
        // For example, 20 becomes 16 and 4 stays 4.
        return numThreads >= 16 ? 
                16 : numThreads;
    }

    /**
     * The suffix goes after the whole name and counting starts at 0. If "a" and "a_0" exist, this
     * returns "a_1". Each try queries the task table once.
     */
    private String uniqueName(String fileName) {
        String tempName = fileName;
        int count = 0;
        while (isExists(tempName)) {
            tempName = fileName + "_" + count;
            count++;
        }
        return tempName;
    }

    private boolean isExists(String name) {
        if (taskTable.existsByName(name)) {
            return true;
        }
        return false;
    }
}
