/*
 * Clears the shared AnimationLock flag when called.
 */
package com.evrotia.golauncher.idle;

import com.evrotia.golauncher.helper.AnimationLock;

/**
 * 动画序列全部结束时通知：解除动画锁
 */
public class AnimationIdleNotifier {
	public static void notifyIdle() {
		AnimationLock.release();
	}
}
