/*
 * Single-method callback the folder view is given to report that an animation has finished.
 */
package com.evrotia.golauncher.common.ui.gl;

public abstract interface FolderAnimationCallback {

	public abstract void onAnimationFinished();
}
