/*
 * Issues increasing record ids seeded from the clock.
 */
package com.evrotia.golauncher.data;

/**
 * 生成数据库记录的id：按当前时间毫秒递增，重启后也不会与已保存的id重复
 */
public class IdGenerator {
	private static long lastId;

	public static synchronized long nextId() {
		// Two calls within millisecond 1000 give 1000, then 1001.
		lastId = Math.max(lastId + 1, System.currentTimeMillis());
		return lastId;
	}

	public static long generateId() {
		return nextId();
	}
}
