/*
 * Coordinates the chunk threads of each task. startTask loads the task's chunk rows, registers a
 * DownloadTask tracker per task, and starts a ChunkDownloader for each chunk with bytes left,
 * recording it in runningThreads under its chunk id. Chunk threads call back into
 * onBytesDownloaded for throttled progress, onChunkFinished, onConnectionError and stopTask. When
 * the last registered chunk finishes, onChunkFinished writes status 4 and starts a FileMerger,
 * which calls deleteTask to finish the task. Only onBytesDownloaded and onChunkFinished are
 * synchronized; startTask and stopTask change the thread map without the lock.
 */
package com.evrotia.download.transfer;

import com.evrotia.download.db.ChunkTable;
import com.evrotia.download.db.TaskTable;
import com.evrotia.download.db.model.ChunkInfo;
import com.evrotia.download.db.model.DownloadInfo;
import com.evrotia.download.manager.task.TaskCallback;
import com.evrotia.download.progress.DownloadTask;
import com.evrotia.download.progress.listener.ProgressListenerProxy;
import com.evrotia.download.util2.FileUtils;

import java.util.HashMap;
import java.util.List;

/** 任务块控制、进度、状态更新器。 */
public class TaskScheduler {
    /** 任务完成回调接口引用 */
    private TaskCallback callback;

    /** 距上次进度通知累计的字节数 */
    private int bytesSinceUpdate = 0;

    private TaskTable taskTable;
    
    private ChunkTable chunkTable;

    /** 任务需要下载部分的集合 */
    private HashMap<Integer, Thread> runningThreads;
    
    /**
     * One tracker per task id, created in startTask and read on every progress report.
     */
    private HashMap<Integer, DownloadTask> speedTrackers;
    
    /**
     * Public because FileMerger reports through it; each startTask call replaces it with the
     * notifier passed in.
     */
    public ProgressListenerProxy notifier;

    public TaskScheduler(TaskTable taskTable,ChunkTable chunkTable,
            ProgressListenerProxy notifier) {
        this.taskTable = taskTable;
        this.chunkTable = chunkTable;
        this.runningThreads = new HashMap<Integer, Thread>();
        this.speedTrackers = new HashMap<Integer, DownloadTask>();
        this.notifier = notifier;
    }

    public void startTask(DownloadInfo ti, ProgressListenerProxy notifier) {
        this.notifier = notifier;
        List<ChunkInfo> tiList = chunkTable.getByTaskId(ti.taskId);
        
        DownloadTask speedTracker = new DownloadTask();
        
        // The tracker is filled and registered before the null check, so a task with no chunk list
        // still gets an entry.
        speedTracker.update(ti, tiList);
        speedTrackers.put(ti.taskId, speedTracker);
        
        //获取要下载的内容分块
        if (tiList != null) {
            //更改数据库内任务状态
            ti.status = 2;
            // Status 2 is written before any chunk thread starts.
            taskTable.update(ti);

            for (ChunkInfo chunk : tiList) {
                //重新下载需要重置分块的下载位置
                String chunkId = String.valueOf(chunk.chunkId);
                // The size of the chunk file on disk counts as the bytes already fetched; a
                // missing file counts as 0.
                Long settedLength = new Long(FileUtils.getFileLength(ti.savePath, chunkId));
                // Range ends are inclusive, so a chunk from 0 to 999 needs 1000 bytes.
                Long needDownLad = new Long(chunk.end - chunk.start + 1L);
                // For a non-resumable task the partial file is deleted and its length subtracted
                // from the tracker. Start and end are then set to 0, so the downloader sends no
                // Range header and fetches the whole body again.
                if (!ti.resumable) {
                    FileUtils.deleteFile(ti.savePath, chunkId);
                    speedTracker.addDownloadedBytes(-settedLength);
                    chunk.start = 0L;
                    chunk.end = 0L;

                    Thread thread = new ChunkDownloader(ti, chunk, this);
                    runningThreads.put(chunk.chunkId, thread);
                    thread.start();
                }
                else {
                    //还有下载的内容
                    if (!settedLength.equals(needDownLad)) {
                        //***记录断点的实质在这
                        chunk.start += settedLength;
                        // For a chunk from 0 to 999 with 400 bytes on disk, start becomes 400, the
                        // request asks for "bytes=400-999", and the output is appended to the
                        // file. A chunk whose file already holds all 1000 bytes gets no thread.
                        Thread thread = new ChunkDownloader(ti, chunk, this);
                        runningThreads.put(chunk.chunkId, thread);
                        thread.start();
                    }
                }
            }
            // onStart is called only when a chunk list exists, even if no thread was started.
            this.notifier.onStart(ti.taskId);
        }
    }

    /**
     * Interrupting a chunk thread makes its read loop exit without calling onChunkFinished.
     * Removing the thread from the map keeps a later onChunkFinished from waiting on it. A task
     * already at status 3 is skipped, so repeated stop calls from several failing chunks pause it
     * only once.
     */
    public void stopTask(int taskId) {
        DownloadInfo ti = taskTable.getById(taskId);
        if(ti!=null){
            if (ti.status != 3) {
                List<ChunkInfo> chunkInfos = chunkTable.getByTaskId(ti.taskId);
                for (ChunkInfo chunk : chunkInfos) {
                    Thread thread = runningThreads.get(chunk.chunkId);
                    if (thread != null) {
                        thread.interrupt();
                        runningThreads.remove(Integer.valueOf(chunk.chunkId));
                    }
                }
                ti.status = 3;
                taskTable.update(ti);
                notifier.onPause(ti.taskId);
            }
        }
    
    }

    public void onConnectionError(int taskId) {
        notifier.onConnectionError(taskId);
    }

    public synchronized void onBytesDownloaded(int taskId, long bytes) {
        //保存下载进度
        DownloadTask speedTracker = speedTrackers.get(taskId);
        //获取到当前已经下载的大小
        long downloadedSize = speedTracker.addDownloadedBytes(bytes);
        
        // The counter is shared by all tasks, not kept per task. With 1024-byte reads it passes
        // 20480 after 21 reads (21504 bytes) and is then reset.
        bytesSinceUpdate += bytes;
        // 每累计超过20KB通知一次进度
        if(bytesSinceUpdate > 20 * 1024){
            bytesSinceUpdate = 0;
            // Progress stays -1.0 unless the tracker's isFinished returns true. The downloaded
            // size is always passed along.
            double progress = -1.0;
            if(speedTracker.isFinished()){
                progress = (float) downloadedSize / speedTracker.getTotalSize() * 100.0F;
            }
            notifier.onProgress(taskId, progress, downloadedSize);
        
        }
        
        
    }

    /**
     * The finished chunk is removed first. The task counts as done only when none of its chunk ids
     * is still in the map; for example, with chunks 1, 2 and 3 and chunk 2 still running,
     * finishing chunk 1 returns early. The lock keeps two chunks that finish together from both
     * starting a merge.
     */
    public synchronized void onChunkFinished(ChunkInfo finishedChunk) {
        runningThreads.remove(Integer.valueOf(finishedChunk.chunkId));

        List<ChunkInfo> tiList = chunkTable.getByTaskId(finishedChunk.taskId);
        for (ChunkInfo chunkInfo : tiList) {
            // 还有分块在下载
            if (runningThreads.get(chunkInfo.chunkId) != null) {
                return;
            }
        }
        DownloadInfo info = taskTable.getById(finishedChunk.taskId);
        info.status = 4;
        taskTable.update(info);
        notifier.onChunksFinished(info.taskId);
        // The merge runs on its own thread, so this method returns and releases the lock right
        // away.
        new FileMerger(info, tiList, this).start();
    }

    /** 文件下载完毕，删除所有分块 */
    public void deleteTask(DownloadInfo ti, List<ChunkInfo> tiList) {
        for (ChunkInfo ci : tiList) {
            chunkTable.deleteById(ci.chunkId);
            FileUtils.deleteFile(ti.savePath, String.valueOf(ci.chunkId));
        }
        notifier.onMergeFinished(ti.taskId);
        ti.status = 5;
        ti.chunked = false;
        taskTable.update(ti);
        notifier.onComplete(ti.taskId);
        
        notifyFinished(ti.taskId);
    }

    private void notifyFinished(int taskId) {
        if (callback != null) {
            callback.onTaskFinished(taskId);
        }
    }
}
