/*
 * Sends launcher work to four places: a pool from GoLauncherThreadPoolProvider, one HandlerThread
 * that runs its posts in order, the main looper, and the main looper's idle time. init must run
 * before any other method, since each of the others uses the handlers or the provider that init
 * sets. Tasks sent with a priority or a name are wrapped, and the task-to-wrapper map lets cancel
 * find the queued wrapper.
 */
package com.evrotia.golauncher.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 桌面的线程入口：后台线程池、单独的异步线程、主线程与主线程空闲时执行
 */
public class GoLauncherThreadExecutorProxy {
	public static int sCorePoolSize = 2;
	private static GoLauncherThreadPoolProvider poolProvider;
	private static Handler mainHandler;
	private static Handler asyncHandler;
	/** 带优先级或名字提交的任务与其包装，供cancel从队列中移除 */
	private static final Map<Runnable, Runnable> wrapped = new ConcurrentHashMap<Runnable, Runnable>();

	/** 每次应用启动时调用；异步线程已退出时重新创建 */
	public static synchronized void init() {
		if (poolProvider == null) {
			poolProvider = new GoLauncherThreadPoolProvider();
		}
		mainHandler = new Handler(Looper.getMainLooper());
		// A new HandlerThread is made only when none exists or its looper thread has died, so a
		// live one keeps its queue across init calls.
		if (asyncHandler == null || !asyncHandler.getLooper().getThread().isAlive()) {
			HandlerThread thread = new HandlerThread("golauncher_async");
			thread.start();
			asyncHandler = new Handler(thread.getLooper());
		}
	}

	public static void execute(Runnable task) {
		poolProvider.getThreadPool().execute(task);
	}

	/** priority为android.os.Process的线程优先级 */
	public static void execute(Runnable task, int priority) {
		execute(task, priority, null);
	}

	/** 执行期间线程以name命名 */
	public static void execute(Runnable task, String name) {
		execute(task, Process.THREAD_PRIORITY_DEFAULT, name);
	}

	private static void execute(final Runnable task, final int priority, final String name) {
		Runnable wrapper = new Runnable() {
			@Override
			public void run() {
				// The entry is removed as soon as the task starts, so a later cancel no longer
				// finds this wrapper.
				wrapped.remove(task);
				Thread t = Thread.currentThread();
				String oldName = t.getName();
				Process.setThreadPriority(priority);
				if (name != null) {
					t.setName(name);
				}
				try {
					task.run();
				} finally {
					// Pool threads are reused, so the finally block restores the thread name and
					// resets the priority to the default before the thread takes the next task.
					t.setName(oldName);
					Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
				}
			}
		};
		// The wrapper is recorded before it is queued, so cancel can find it as soon as it is in
		// the pool.
		wrapped.put(task, wrapper);
		poolProvider.getThreadPool().execute(wrapper);
	}

	/** 移除尚未开始执行的任务 */
	public static void cancel(Runnable task) {
		Runnable wrapper = wrapped.remove(task);
		// A task sent through plain execute has no entry in the map, so the task itself is removed
		// from the pool. Any pending posts of the task are also cleared from both handlers.
		poolProvider.getThreadPool().remove(wrapper != null ? wrapper : task);
		mainHandler.removeCallbacks(task);
		asyncHandler.removeCallbacks(task);
	}

	/** 在唯一的异步线程上按提交顺序执行 */
	public static void runOnAsyncThread(Runnable task) {
		asyncHandler.post(task);
	}

	public static void runOnMainThread(Runnable task) {
		mainHandler.post(task);
	}

	public static void runOnMainThread(Runnable task, long delay) {
		mainHandler.postDelayed(task, delay);
	}

	/** 主线程空闲时执行一次 */
	public static void runOnIdleTime(Runnable task) {
		Looper.getMainLooper().getQueue().addIdleHandler(new IdleRunnable(task));
	}
}
