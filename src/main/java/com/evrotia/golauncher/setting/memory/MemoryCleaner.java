/*
 * Lets callers request garbage collection either unconditionally or only when the native heap's
 * allocated bytes reach a fixed threshold.
 */
package com.evrotia.golauncher.setting.memory;

import android.os.Debug;

/**
 * 内存清理
 *
 */
public class MemoryCleaner {

	/**
	 * 立即执行垃圾回收
	 */
	public static void collectGarbage() {
		System.gc();
	}

	/**
	 * 在本地堆占用过大时执行垃圾回收
	 */
	public static void collectGarbageIfHeapHigh() {
		// Only the native heap allocation is checked; Java heap usage plays no part in the
		// decision.
		if (Debug.getNativeHeapAllocatedSize() >= 20400000L) {
			collectGarbage();
		}
	}

}
