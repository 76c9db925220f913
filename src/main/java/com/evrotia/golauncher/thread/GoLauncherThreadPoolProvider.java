/*
 * Supplies the shared launcher thread pool. Its core size comes from the executor proxy, with at
 * most 6 threads and a 60-second keep-alive. Core threads may also time out, so an idle pool can
 * shrink to no threads.
 */
package com.evrotia.golauncher.thread;

import com.evrotia.threading.pool.ManagedThreadPool;
import com.evrotia.threading.pool.ThreadPoolProvider;

import java.util.concurrent.TimeUnit;

class GoLauncherThreadPoolProvider extends ThreadPoolProvider {
    @Override
    protected ManagedThreadPool createThreadPool() {

        ManagedThreadPool pool = ManagedThreadPool.create("golauncher_thread_pool",
                GoLauncherThreadExecutorProxy.sCorePoolSize,
                6,
                60L,
                TimeUnit.SECONDS,
                false,
                getRejectedExecutionHandler());

        pool.setAllowCoreThreadTimeOut(true);

        return pool;
    }
}
