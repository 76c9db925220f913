/*
 * Runnable that does the same placeholder removal as the grid handler's code 2, reading the
 * placeholder when run.
 */
package com.evrotia.golauncher.common.ui.gl;

class ExtrusionRemoveViewRunnable implements Runnable {
	final GLExtrusionGridView gridView;

	ExtrusionRemoveViewRunnable(GLExtrusionGridView gridView) {
		this.gridView = gridView;
	}

	@Override
	public void run() {
		this.gridView.removeViewInLayout(this.gridView.placeholder);
	}
}
