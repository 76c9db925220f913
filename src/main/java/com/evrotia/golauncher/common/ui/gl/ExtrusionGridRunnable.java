package com.evrotia.golauncher.common.ui.gl;

/**
 * Runs the extrusion for the given column and row at a later point.
 */
class ExtrusionGridRunnable implements Runnable {
	final GLExtrusionGridView gridView;
	final int column;
	final int row;

	ExtrusionGridRunnable(GLExtrusionGridView gridView, int column, int row) {
		this.gridView = gridView;
		this.column = column;
		this.row = row;
	}

	@Override
	public void run() {
		gridView.performExtrusion(this.column, this.row);
	}
}
