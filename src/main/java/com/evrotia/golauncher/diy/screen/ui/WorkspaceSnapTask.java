/*
 * Runnable that tells the workspace scroller to snap to the current screen, passing true as the
 * second argument.
 */
package com.evrotia.golauncher.diy.screen.ui;

class WorkspaceSnapTask implements Runnable {
    final GLWorkspace workspace;

    WorkspaceSnapTask(GLWorkspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void run() {
        workspace.scroller.snapToScreen(workspace.scroller.getCurrentScreen(), true);
    }
}
