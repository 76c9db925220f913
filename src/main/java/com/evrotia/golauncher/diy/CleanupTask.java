/*
 * Runs the view's cleanup, which AnimationEndTask schedules 500 ms after releasing the page.
 */
package com.evrotia.golauncher.diy;

class CleanupTask implements Runnable {

    final AnimationEndTask task;

    CleanupTask(AnimationEndTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listener.view.cleanup();
    }
}
