/*
 * Process-wide singleton, created on the first getInstance call, that remembers the dialog
 * attached most recently. Other code can then ask whether a dialog is showing and dismiss it.
 */
package com.evrotia.golauncher.dialog;

import android.app.Dialog;

public class DialogManager {

	private static DialogManager instance;

	private Dismissable listener;

	private Dialog dialog;

	public static DialogManager getInstance() {
		if (instance == null) {
			instance = new DialogManager();
		}

		return instance;
	}

	public void setListener(Dismissable dismissable) {
		this.listener = dismissable;
	}

	public void removeListener(Dismissable dismissable) {
		// Identity check, so a dialog detaching late cannot clear a newer one.
		if (listener == dismissable) {
			this.listener = null;
		}
	}

	/**
	 * 是否有对话框正在显示
	 */
	public boolean isShowing() {
		return (listener != null && listener.isShowing()) || (dialog != null && dialog.isShowing());
	}

	public void dismissAll() {
		if (listener != null && listener.isShowing()) {
			try {
				listener.dismiss();
			} catch (Exception e) {
				listener = null;
			}

		}

		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				dialog = null;
			}
		}
	}

}
