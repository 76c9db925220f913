/*
 * Callback that is told which view was clicked; the multi-view passes itself.
 */
package com.evrotia.golauncher.common.ui.gl;

import com.go.gl.view.GLView;

public abstract interface ViewClickCallback {

	public void onViewClicked(GLView view);
}
