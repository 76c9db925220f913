/*
 * Keeps named start times from the uptime clock in one shared map guarded by the class lock.
 * elapsed reads a time without removing it, while end also removes the name.
 */
package com.evrotia.golauncher.utils;

import android.os.SystemClock;

import java.util.HashMap;

/**
 * 按名字计时，用于日志中的耗时统计
 */
public class PerfTimer {
	private static final HashMap<String, Long> starts = new HashMap<String, Long>();

	public static synchronized void start(String name) {
		starts.put(name, SystemClock.uptimeMillis());
	}

	/** 记录一个时间点，与start相同 */
	public static void mark(String name) {
		start(name);
	}

	/** 自start起的毫秒数，不结束计时；未开始时为0 */
	public static synchronized long elapsed(String name) {
		Long t = starts.get(name);
		return t == null ? 0 : SystemClock.uptimeMillis() - t;
	}

	/** 结束计时并返回毫秒数 */
	public static synchronized long end(String name) {
		// The lock is reentrant, so end can call elapsed. An unknown name gives 0, and removing it
		// does nothing.
		long ms = elapsed(name);
		starts.remove(name);
		return ms;
	}

	public static long stop(String name) {
		return end(name);
	}
}
