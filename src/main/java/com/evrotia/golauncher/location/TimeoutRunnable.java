/*
 * Reads requestType when it fires, boxes it into a code-2 message for the manager's handler, then
 * drops any other pending post of itself.
 */
package com.evrotia.golauncher.location;

import android.os.Message;

class TimeoutRunnable implements Runnable {
    final LocationRequestManager owner;

    TimeoutRunnable(LocationRequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 2;
        msg.obj = Integer.valueOf(this.owner.requestType);
        this.owner.handler.sendMessage(msg);

        this.owner.handler.removeCallbacks(this);
    }
}
