/*
 * Runs on the UI thread after SaveRequestTask stores the invite. It shows the apply-sent tip, then
 * finishes the request screen reached through task.callback.activity.
 */
package com.evrotia.heart.ui.contact;

import android.widget.Toast;

import com.evrotia.heart.StringResources;

class ApplyToastTask implements Runnable {

    final SaveRequestTask task;

    ApplyToastTask(final SaveRequestTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(task.callback.activity.getApplicationContext(),
                task.callback.activity.getResources().getString(StringResources.tip_apply_friend), Toast.LENGTH_SHORT).show();
        task.callback.activity.finish();
    }
}
