/*
 * Item sizes of 65 and 75 dip, converted to pixels once at class load, plus a mutable selected
 * index starting at -1.
 */
package com.evrotia.golauncher.diy.screenedit;

import com.evrotia.golauncher.utils.ScreenMetrics;

public class ScreenEditConstants {
	public static final int smallItemSize = ScreenMetrics.dipToPx(65.0F);
	public static final int largeItemSize = ScreenMetrics.dipToPx(75.0F);
	public static int selectedIndex = -1;
}
