/*
 * Debounced one-shot timer on a Handler bound to the constructing thread's Looper. schedule
 * records an absolute fire time and keeps at most one post outstanding. run reposts itself until
 * that time is reached, then calls onFire. cancel clears the time, so a post already queued
 * returns without firing.
 */
package com.evrotia.golauncher.diy.screen.helper;

import android.os.Handler;

/**
 * 延时触发器
 */
public class DelayedTrigger implements Runnable {

    private Handler handler = new Handler();

    private long fireAt;

    private boolean posted;

    private TriggerCallback callback;

    private boolean pending = false;

    public void setCallback(TriggerCallback callback) {
        this.callback = callback;
    }

    public void schedule(long delay) {
        long now = System.currentTimeMillis();
        pending = true;
        // Rescheduling only moves fireAt. For example, schedule(500) at t=0 posts for t=500, then
        // schedule(800) at t=300 sets fireAt to 1100. The run at 500 reposts for 600 ms, and
        // onFire comes at 1100.
        fireAt = now + delay;

        if (!posted) {
            handler.postDelayed(this, fireAt - now);
            posted = true;
        }
    }

    public void cancel() {
        fireAt = 0;
        pending = false;
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void run() {
        posted = false;
        if (fireAt == 0) {
            return;
        }
        long now = System.currentTimeMillis();
        if (fireAt > now) {
            handler.postDelayed(this, Math.max(0, fireAt - now));
            posted = true;
        } else {
            pending = false;
            if (callback != null) {
                callback.onFire(this);
            }
        }
    }

    public boolean isPending() {
        return pending;
    }
}
