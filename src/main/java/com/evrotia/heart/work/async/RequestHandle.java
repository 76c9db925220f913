/*
 * Lets callers poll an AsyncHttpRequest through a weak reference, so the handle never keeps it
 * alive; once the request is collected, the handle reports it as both done and cancelled.
 */
package com.evrotia.heart.work.async;

import java.lang.ref.WeakReference;

/**
 * 异步通信句柄
 */
public class RequestHandle {

    private final WeakReference<AsyncHttpRequest> requestRef;

    public RequestHandle(AsyncHttpRequest request) {
        requestRef = new WeakReference<AsyncHttpRequest>(request);
    }

    public boolean isDone() {
        AsyncHttpRequest request = requestRef.get();
        return request == null || request.isDone();
    }

    public boolean isCancelled() {
        AsyncHttpRequest request = requestRef.get();
        return request == null || request.isCancelled();
    }

    /**
     * After the reference is cleared, later calls keep returning true.
     */
    public boolean release() {
        boolean isDoneOrCanceled = isCancelled() || isDone();
        if (isDoneOrCanceled) {
            requestRef.clear();
        }
        return isDoneOrCanceled;
    }

}
