package com.evrotia.golauncher.common.ui.gl;

/**
 * Runs the extrusion for the given y and x at a later point.
 */
class ExtrusionGridRunnable implements Runnable {
	final GLExtrusionGridView gridView;
	final int y;
	final int x;

	ExtrusionGridRunnable(GLExtrusionGridView gridView, int y, int x) {
		this.gridView = gridView;
		this.y = y;
		this.x = x;
	}

	@Override
	public void run() {
		gridView.performExtrusion(this.y, this.x);
	}
}
