/*
 * Joins a task's chunk files into the file fileName.fileSuffix in the save directory, in the order
 * of the chunk list. That list order decides the byte order of the result. If opening, copying,
 * flushing and closing all succeed, it hands off to scheduler.deleteTask, which removes chunk rows
 * and files and reports completion. On any failure, chunk files and rows stay on disk and no
 * completion is reported.
 */
package com.evrotia.download.transfer;

import com.evrotia.download.db.model.ChunkInfo;
import com.evrotia.download.db.model.DownloadInfo;
import com.evrotia.download.util2.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/** 将所有分块文件按顺序合并为目标文件 */
public class FileMerger extends Thread {

    List<ChunkInfo> tiList;
    DownloadInfo ti;
    TaskScheduler scheduler;

    public FileMerger(DownloadInfo ti, List<ChunkInfo> tiList, TaskScheduler sched) {
        this.tiList = tiList;
        this.ti = ti;
        this.scheduler=sched;
    }

    @Override
    public void run() {        
        // Listeners hear about the merge before the output file is created or opened.
        scheduler.notifier.onMergeStarted(ti.taskId);
        // Opened in overwrite mode, so an existing file with this name is replaced.
        File newFile = FileUtils.createFile(ti.savePath, ti.fileName+"."+ti.fileSuffix);
        FileOutputStream rstFos = null;
        try {
            rstFos = new FileOutputStream(newFile, false);
        }
        catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        byte buffer[] = new byte[1024];
        int len;
        // Starts false when the output stream could not be opened. In that case writes to the null
        // stream also throw inside the broad catch, which keeps it false.
        boolean merged = rstFos != null;
        for (ChunkInfo ci : tiList) {
            FileInputStream fis = null;
            fis = FileUtils.openInputStream(ti.savePath, String.valueOf(ci.chunkId));
            try {
                // fis is null if a chunk file could not be opened. The broad catch then marks the
                // merge as failed.
                while ((len = fis.read(buffer)) > 0) {
                    rstFos.write(buffer, 0, len);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                merged = false;
            }
            finally {
                if (fis != null) {
                    try {
                        fis.close();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Flushed after each chunk, so a flush failure on any chunk marks the whole merge as
            // failed.
            if (rstFos != null) {
                try {
                    rstFos.flush();
                }
                catch (IOException e) {
                    e.printStackTrace();
                    merged = false;
                }
            }
        }             
        if (rstFos != null) {
            try {
                rstFos.close();
            }
            catch (IOException e) {
                e.printStackTrace();
                merged = false;
            }
        }
        // Chunk files are deleted only after a merge with no recorded failure, so a failed merge
        // can be retried from the same chunks.
        if (merged) {
            scheduler.deleteTask(ti, tiList);
        }
    }

}
