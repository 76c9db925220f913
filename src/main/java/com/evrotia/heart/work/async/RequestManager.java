/*
 * Runs each ResponseCallback as an AsyncHttpRequest on one single-thread executor, so requests
 * execute one at a time in submission order. Handles are grouped per Context in a weak-keyed map,
 * which lets a collected Context drop its list. Each new submission prunes handles that are
 * already done or cancelled.
 */
package com.evrotia.heart.work.async;

import android.content.Context;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步请求管理类
 */
public class RequestManager {

    
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private final Map<Context, List<RequestHandle>> requests = Collections
            .synchronizedMap(new WeakHashMap<Context, List<RequestHandle>>());

    public void sendRequest(Context context, ResponseCallback responseHandler) {
        AsyncHttpRequest asyncTask;
        asyncTask = new AsyncHttpRequest(responseHandler);
        trackRequest(context, asyncTask);
    }

    private void trackRequest(Context context, AsyncHttpRequest asyncTask) {
        // The request is submitted before it is tracked; with a null Context it still runs but
        // keeps no handle.
        executor.submit(asyncTask);
        RequestHandle handle = new RequestHandle(asyncTask);
        if (context != null) {
            List<RequestHandle> requestList;
            synchronized (requests) {
                requestList = requests.get(context);
                if (requestList == null) {
                    requestList = Collections.synchronizedList(new LinkedList<RequestHandle>());
                    requests.put(context, requestList);
                }
            }
            requestList.add(handle);
            // A synchronized list must be locked by hand while iterating. The new handle itself is
            // removed if its request has already ended.
            synchronized (requestList) {
                for (Iterator<RequestHandle> iterator = requestList.iterator(); iterator.hasNext();) {
                    if (iterator.next().release())
                        iterator.remove();
                }
            }
        }
    }
}
