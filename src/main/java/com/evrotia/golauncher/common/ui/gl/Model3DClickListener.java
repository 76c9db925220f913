/*
 * Forwards clicks to the multi-view's callback, passing the multi-view, not the clicked view; a
 * null callback drops the click.
 */
package com.evrotia.golauncher.common.ui.gl;

import com.go.gl.view.GLView;

class Model3DClickListener implements GLView.OnClickListener {
	final GLModel3DMultiView multiView;

	Model3DClickListener(GLModel3DMultiView multiView) {
		this.multiView = multiView;
	}

	@Override
	public void onClick(GLView view) {
		if (multiView.listener != null)
			multiView.listener.onViewClicked(this.multiView);
	}
}
