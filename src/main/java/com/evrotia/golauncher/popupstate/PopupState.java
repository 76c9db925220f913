package com.evrotia.golauncher.popupstate;

/**
 * Whether the shell's popup layer is showing, kept by GLPopupWindowLayer.
 */
public class PopupState {
	private static volatile boolean showing;

	public static void setShowing(boolean show) {
		showing = show;
	}
}
