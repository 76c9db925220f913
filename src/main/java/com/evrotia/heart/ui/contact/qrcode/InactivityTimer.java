package com.evrotia.heart.ui.contact.qrcode;

import android.app.Activity;
import android.os.Handler;

/** Closes the scan screen after five minutes without a scan, so the camera is not left running. */
public class InactivityTimer implements Runnable {
    private static final long DELAY_MS = 5 * 60 * 1000L;
    private final Activity activity;
    private final Handler handler = new Handler();

    public InactivityTimer(Activity activity) {
        this.activity = activity;
    }

    public void onActivity() {
        handler.removeCallbacks(this);
        handler.postDelayed(this, DELAY_MS);
    }

    public void onResume() {
        onActivity();
    }

    public void onPause() {
        handler.removeCallbacks(this);
    }

    public void shutdown() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        activity.finish();
    }
}
