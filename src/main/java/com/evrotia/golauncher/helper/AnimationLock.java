/*
 * Process-wide flag set and cleared by static calls. It is volatile so a change made on one thread
 * is seen by others.
 */
package com.evrotia.golauncher.helper;

/**
 * 独占动画进行期间锁住桌面的触摸，动画全部结束后解锁
 */
public class AnimationLock {
	private static volatile boolean locked;

	public static void acquire() {
		locked = true;
	}

	public static void release() {
		locked = false;
	}

	public static boolean isLocked() {
		return locked;
	}
}
