/*
 * Thread pool whose threads are named after the pool and numbered from 1 in creation order, for
 * example "io-1" and then "io-2". Only create builds one. It makes a naming factory with its own
 * counter and daemon flag. It passes that factory, an unbounded LinkedBlockingQueue and the given
 * rejection handler to ThreadPoolExecutor.
 */
package com.evrotia.threading.pool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 带名字的线程池，线程名为"名字-序号"
 */
public class ManagedThreadPool extends ThreadPoolExecutor {

	private ManagedThreadPool(int core, int max, long keepAlive, TimeUnit unit,
			ThreadFactory factory, RejectedExecutionHandler handler) {
		super(core, max, keepAlive, unit, new LinkedBlockingQueue<Runnable>(), factory, handler);
	}

	/**
	 * @param daemon 线程是否为守护线程
	 */
	public static ManagedThreadPool create(final String name, int core, int max, long keepAlive,
			TimeUnit unit, final boolean daemon, RejectedExecutionHandler handler) {
		ThreadFactory factory = new ThreadFactory() {
			private final AtomicInteger count = new AtomicInteger();

			@Override
			public Thread newThread(Runnable r) {
				// incrementAndGet keeps numbers unique even when two threads are created at once.
				Thread t = new Thread(r, name + "-" + count.incrementAndGet());
				t.setDaemon(daemon);
				return t;
			}
		};
		return new ManagedThreadPool(core, max, keepAlive, unit, factory, handler);
	}

	public void setAllowCoreThreadTimeOut(boolean allow) {
		// With allow set to true, idle core threads also end after keepAlive. ThreadPoolExecutor
		// rejects true with an IllegalArgumentException when keepAlive is zero.
		allowCoreThreadTimeOut(allow);
	}
}
