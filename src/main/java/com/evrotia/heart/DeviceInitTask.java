/*
 * Runs DeviceManager.saveDeviceInfo on an AsyncTask worker thread with the context stored by
 * ChatManager2.init, so setup does not block on it.
 */
package com.evrotia.heart;

import android.os.AsyncTask;

import com.evrotia.heart.work.utils.DeviceManager;

class DeviceInitTask extends AsyncTask<Void, Void, Void> {
    final ChatManager2 manager;

    DeviceInitTask(ChatManager2 manager) {
        this.manager = manager;
    }

    @Override
    protected Void doInBackground(Void... params) {
        DeviceManager.saveDeviceInfo(ChatManager2.getContext());
        return null;
    }
}
