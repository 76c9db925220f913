/*
 * Counts time for one ChunkDownloader: every 100 ms tick adds interval to elapsed, and once
 * elapsed is above timeout it calls the owner's cancel. The downloader calls reset after each
 * read. With a timeout of 5000, 51 ticks without a reset are needed, since 5100 is the first value
 * above 5000.
 */
package com.evrotia.download.transfer;

/**
 * 超时监视
 * 根据设置的间隔时间与超时时间判断超时
 */
public class TimeoutWatchdog extends Thread {
    private ChunkDownloader owner;
    private int elapsed;
    private int timeout;
    protected int interval = 100;

    public TimeoutWatchdog(int timeout, ChunkDownloader chunk) {
        super();
        this.timeout = timeout;
        this.elapsed = 0;
        this.owner = chunk;
    }

    public synchronized void reset() {
        //互斥锁
        this.elapsed = 0;
    }

    @Override
    //重写run方法
    public void run() {
        //循环直到线程被中断
        while (!Thread.currentThread().isInterrupted()) {
            try {
                sleep(interval);
            }
            catch (InterruptedException e) {
                // An interrupt during sleep clears the interrupt flag, so the loop is left with
                // break here; the downloader interrupts this thread in its finally block.
                break;
            }

            synchronized (this) {
                elapsed = elapsed + interval;

                if (elapsed > timeout) {
                    onTimeout();
                }
            }
        }
    }

    public void onTimeout() {
        this.owner.cancel();
    }
}
