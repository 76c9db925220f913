/*
 * Starts a typed location request through a provider and arms a timeout: a successful start posts
 * TimeoutRunnable after the given seconds, which messages TimeoutHandler to cancel the provider
 * and report onTimeout. Only type 1 creates a provider; any other type returns false and sets no
 * timer.
 */
package com.evrotia.golauncher.location;

import android.content.Context;
import android.os.Handler;

public class LocationRequestManager {

    private Context context;

    private Runnable timeoutTask = new TimeoutRunnable(this);
    Handler handler = new TimeoutHandler(this);
    LocationCallback listener;

    int requestType;

    LocationProvider provider;

    public LocationRequestManager(Context context) {
        this.context = context;
        this.requestType = 0;
    }

    public boolean startRequest(int requestType, int timeout, LocationCallback listener) {

        boolean startOK = false;
        this.listener = listener;
        this.requestType = requestType;
        switch (requestType) {
            case 1 :
                cancelTimeout();
                this.provider = new MapbarLocationProvider(this.context, this);
                startOK = this.provider.start(this.listener);
                break;

            default :
                break;
        }

        if (startOK) {
            // Converts seconds to milliseconds: a timeout of 15 posts the task 15000 ms later.
            handler.postDelayed(timeoutTask, timeout * 1000);
        }

        return startOK;
    }

    public void cancelTimeout() {
        handler.removeCallbacks(timeoutTask);
    }
}
