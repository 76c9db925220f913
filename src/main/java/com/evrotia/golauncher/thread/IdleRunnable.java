/*
 * Adapts a Runnable to a one-shot idle callback on a message queue.
 */
package com.evrotia.golauncher.thread;

import android.os.MessageQueue;

final class IdleRunnable implements MessageQueue.IdleHandler {
    final Runnable task;

    IdleRunnable(Runnable task) {
        this.task = task;
    }
    
    @Override
    public boolean queueIdle() {
        task.run();
        // Returning false removes this handler from the queue, so the task runs on the first idle
        // pass only.
        return false;
    }
}
