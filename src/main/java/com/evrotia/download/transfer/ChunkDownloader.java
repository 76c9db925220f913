/*
 * Downloads one chunk of a task over HTTP and appends the bytes to a file named after the chunk id
 * in the task's save directory. Each successful read resets a TimeoutWatchdog. If 5 seconds pass
 * without a read, the watchdog calls cancel, which reports a connection error and stops the whole
 * task through the scheduler. Every read is reported to scheduler.onBytesDownloaded. A chunk that
 * reaches end of stream without being interrupted calls onChunkFinished, which lets the scheduler
 * start the merge once no chunk thread is left.
 */
package com.evrotia.download.transfer;

import com.evrotia.download.db.model.ChunkInfo;
import com.evrotia.download.db.model.DownloadInfo;
import com.evrotia.download.util2.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * 文件块下载线程
 */
public class ChunkDownloader extends Thread {

    /** File Chunk链接 */
    private final ChunkInfo chunk;

    /** Download Record链接 */
    private final DownloadInfo task;
    
    public boolean cancelled = false;

    private final TaskScheduler scheduler;
    /** 运行标记 */
    private boolean running = true;

    /** 下载缓冲区 */
    private byte[] buffer = new byte[1024];

    private TimeoutWatchdog watchDog;

    public ChunkDownloader(DownloadInfo task, ChunkInfo chunk, TaskScheduler scheduler) {
        this.task = task;
        this.chunk = chunk;
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        //带有封装URL连接的类
        URL url = null;
        try {
            //根据任务creator去构造一个Httpconnection连接。
            url = new URL(task.url);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            //设置连接延时
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            //请求分块的内容
            if (this.chunk.end != 0L) {
                // HTTP ranges include both ends, so start 100 and end 199 send "bytes=100-199" and
                // ask for 100 bytes. When end is 0, as the scheduler sets it for a non-resumable
                // restart, no header is sent and the whole body is fetched.
                conn.setRequestProperty("Range", "bytes=" + this.chunk.start + "-"
                        + this.chunk.end);
            }

            //获取文件块的流
            conn.connect();
            //断点续传
            File tempOutputFile = new File(FileUtils.buildPath(task.savePath, String.valueOf(chunk.chunkId)));
            InputStream soketInputStream = conn.getInputStream();
            // Append mode matters: a resumed chunk continues after the bytes already on disk,
            // which matches the scheduler moving chunk.start forward by the file length.
            FileOutputStream fileOutputStream = new FileOutputStream(tempOutputFile, true);
            //***** 超时机制开启
            watchDog = new TimeoutWatchdog(5000, this);
            watchDog.start();
            try {
                // The loop ends when stopTask interrupts this thread or when read returns -1 at
                // end of stream.
                while (!this.isInterrupted()) {
                    int readLen = soketInputStream.read(buffer);
                    if (readLen <= 0)
                        break;
                    //***** 一旦上面的read方法执行成功表示没有超时
                    watchDog.reset();
                    fileOutputStream.write(buffer, 0, readLen);
                    reportBytes(readLen);
                }
                fileOutputStream.flush();
            } finally {
                // Runs on success, interrupt or I/O failure, so the file, the watchdog and the
                // connection are released in every case.
                fileOutputStream.close();
                watchDog.interrupt(); // 不加此句会让watchDog一直死循环(即使是下载完成后)
                conn.disconnect();
            }
            // An interrupted chunk is not reported as finished, so pausing a task cannot trigger a
            // merge of partial files.
            if (!this.isInterrupted()) {
                scheduler.onChunkFinished(chunk);
            }
        } 
        catch (SocketTimeoutException e) {
            // A timeout and other I/O failures both report an error and stop the whole task, not
            // only this chunk.
            e.printStackTrace();
            scheduler.onConnectionError(task.taskId);
            pauseOwnTask();
        }
        catch (MalformedURLException e) {
            // A bad URL is only printed; the scheduler is not told and the task is not stopped.
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
            scheduler.onConnectionError(task.taskId);
            pauseOwnTask();
        }

    }

    /**
     * 上报本次读到的字节数
     * @param len
     */
    private void reportBytes(int len) {
        scheduler.onBytesDownloaded(chunk.taskId, len);
    }

    /**
     * 停止整个任务
     */
    private void pauseOwnTask() {
        scheduler.stopTask(this.task.taskId);
    }

    /**
     * 线程超时处理
     */
    public void cancel() {
        // After the timeout passes, the watchdog calls cancel every 100 ms until it is
        // interrupted. This flag makes only the first call report and stop the task.
        if (this.running) {
            this.watchDog.interrupt();
            this.running = false;
            scheduler.onConnectionError(task.taskId);
            pauseOwnTask();
        }
    }
}
