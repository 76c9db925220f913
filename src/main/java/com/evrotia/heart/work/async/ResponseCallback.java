/*
 * Contract that AsyncHttpRequest drives: doInBackground works on the worker thread, and the other
 * methods receive its result, an error or a cancellation.
 */
package com.evrotia.heart.work.async;

/**
 * 异步请求对外提供的接口
 */
public interface ResponseCallback {

    public abstract Object doInBackground() throws Throwable;

    public abstract void onError(Throwable t);

    public abstract void onCancelled();

    public abstract void deliverResult(Object o);

}
