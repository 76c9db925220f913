/*
 * Hands out one pool per provider, made by the subclass on the first getThreadPool call. The call
 * is synchronized, so concurrent first calls still create only one pool.
 */
package com.evrotia.threading.pool;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 提供一个按需创建的线程池，子类决定线程池的参数
 */
public abstract class ThreadPoolProvider {
	private ManagedThreadPool pool;

	protected abstract ManagedThreadPool createThreadPool();

	/** 队列已满或线程池已关闭时，任务在提交者的线程上执行 */
	protected RejectedExecutionHandler getRejectedExecutionHandler() {
		return new ThreadPoolExecutor.CallerRunsPolicy();
	}

	public synchronized ManagedThreadPool getThreadPool() {
		if (pool == null) {
			pool = createThreadPool();
		}
		return pool;
	}
}
