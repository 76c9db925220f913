/*
 * Wraps a ResponseCallback as a Runnable for an executor. run calls doInBackground, passes its
 * return value to deliverResult, and sends anything thrown to onError. Cancellation is read
 * through isCancelled, which also fires onCancelled at most once if the request is cancelled
 * before it finishes.
 */
package com.evrotia.heart.work.async;

import android.util.Log;

/**
 * 异步请求实体类
 */
public class AsyncHttpRequest implements Runnable {

    private final ResponseCallback responseCallback;
    private boolean started;
    private boolean cancelled;
    private boolean finished;
    /**
     * Set by notifyCancelled, so onCancelled fires only once however many times isCancelled is
     * called.
     */
    private boolean cancelNotified;

    public AsyncHttpRequest(ResponseCallback callback) {
        responseCallback = callback;
    }
    
    @Override
    public void run() {
        if (isCancelled())
            return;
        if (!started) {
            started = true;
        }
        try {
            executeRequest();
        } catch (Throwable t) {
            // When the request is cancelled or has no callback, the error is only logged and never
            // reported.
            if (isCancelled() || responseCallback == null) {
                Log.e("AsyncHttpRequest", "makeRequest returned error, but handler is null", t);
            } else {
                responseCallback.onError(t);
            }
        }
        if (isCancelled())
            return;
        // Reached only when run completes without cancellation; once this is set, notifyCancelled
        // stays silent.
        finished = true;
    }

    private void executeRequest() throws Throwable {
        makeRequest();
    }

    
    private void makeRequest() throws Throwable {
        if (!isCancelled()) {
            
            Object obj = responseCallback.doInBackground();
            if (!isCancelled() && responseCallback != null)
                responseCallback.deliverResult(obj);
        }
    }

    public boolean isCancelled() {
        if (cancelled)
            notifyCancelled();
        return cancelled;
    }

    private synchronized void notifyCancelled() {
        if (!finished && cancelled && !cancelNotified) {
            cancelNotified = true;
            if (responseCallback != null)
                responseCallback.onCancelled();
        }
    }

    public boolean isDone() {
        return isCancelled() || finished;
    }

}
