/*
 * Callback that reports a view and whether it is now visible.
 */
package com.evrotia.golauncher.common.ui.gl;

import com.go.gl.view.GLView;

public abstract interface ViewStateListener {

	public void onViewStateChanged(boolean visible, GLView view);
}
