/*
 * Runs on the executor: reads the owner's items under its lock, stores them in the owner, then
 * posts an ApplyTask to the main thread.
 */
package com.evrotia.golauncher.diy.screenedit.picker;

import com.evrotia.golauncher.thread.GoLauncherThreadExecutorProxy;

class LoadTask implements Runnable {
    final BaseEditPage owner;

    LoadTask(BaseEditPage owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        synchronized (owner.lock) {
            owner.items = owner.getItems();
        }
        GoLauncherThreadExecutorProxy.runOnMainThread(new ApplyTask(this));
    }
}
