/*
 * Callbacks that report when a GLView is ready and when it has been measured.
 */
package com.evrotia.golauncher.common.listener;

import com.go.gl.view.GLView;

public interface GLViewListener {
	public void onViewReady(GLView view);
	
	public void onViewMeasured(GLView view, int msgID, int param);
}
