/*
 * Runs on the main thread once the expected launcher is the default. It hides the layout of the
 * task's activity, then cancels the task so the timer stops polling.
 */
package com.evrotia.golauncher.wizard;

class DismissRunnable implements Runnable {
    final HomeCheckTask task;

    DismissRunnable(HomeCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.layout.hide();
        task.cancel();
    }

}
