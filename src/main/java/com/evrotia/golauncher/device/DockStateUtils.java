/*
 * Stores the dock's hidden flag and reason in static fields; each call overwrites both.
 */
package com.evrotia.golauncher.device;

/**
 * Dock临时隐藏的状态（如屏幕预览时）及隐藏的原因
 */
public class DockStateUtils {
	private static boolean hidden;
	private static int reason;

	public static void markHidden(boolean hidden, int reason) {
		DockStateUtils.hidden = hidden;
		DockStateUtils.reason = reason;
	}

	public static void setHidden(boolean hidden) {
		// Stores reason 0 alongside the flag.
		markHidden(hidden, 0);
	}
}
