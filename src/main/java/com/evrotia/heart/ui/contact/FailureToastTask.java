/*
 * Runs on the UI thread when SaveRequestTask fails. It shows a toast made of a fixed prefix
 * followed by the exception's message, and leaves the request screen open.
 */
package com.evrotia.heart.ui.contact;

import android.widget.Toast;

class FailureToastTask implements Runnable {

    final SaveRequestTask task;
    final Exception error;

    FailureToastTask(final SaveRequestTask task, final Exception error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public void run() {
        Toast.makeText(task.callback.activity.getApplicationContext(), "Request_add_buddy_failure" + error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
