/*
 * Minimal contract DialogManager needs to query and hide a registered dialog.
 */
package com.evrotia.golauncher.dialog;

public interface Dismissable {

	public void dismiss();

	public boolean isShowing();
}
