/*
 * Turns every child cell layout of the workspace inactive, then sets pressStartTime to -1 and
 * marks the workspace for redraw; every child must be a GLCellLayout.
 */
package com.evrotia.golauncher.diy.screen.ui;

class WorkspaceResetTask implements Runnable {
	final GLWorkspace workspace;
	
	WorkspaceResetTask(GLWorkspace workspace) {
		this.workspace = workspace;
	}

	@Override
	public void run() {
		final int childCount = workspace.getChildCount();
		for (int i = 0; i < childCount; i++) {
			GLCellLayout layout = (GLCellLayout) workspace.getChildAt(i);
			if (layout != null) {
				layout.setActive(false);
			}
		}
		workspace.pressStartTime = -1;
		workspace.needsRedraw = true;
	}
}
