/*
 * On long click, clears the primary image's pressed state and returns false, so the long click is
 * reported as not consumed.
 */
package com.evrotia.golauncher.common.ui.gl;

import com.go.gl.view.GLView;

class Model3DLongClickListener implements GLView.OnLongClickListener {
	final GLModel3DMultiView multiView;

	Model3DLongClickListener(GLModel3DMultiView multiView) {
		this.multiView = multiView;
	}

	@Override
	public boolean onLongClick(GLView view) {
		multiView.primaryImage.setPressed(false);
		return false;
	}
}
