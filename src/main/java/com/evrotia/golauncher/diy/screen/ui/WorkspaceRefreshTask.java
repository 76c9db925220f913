/*
 * Runnable that rebinds every workspace view, but only when the workspace loader reports it is
 * ready to bind; otherwise it does nothing.
 */
package com.evrotia.golauncher.diy.screen.ui;

import com.evrotia.golauncher.AppGlobals;

class WorkspaceRefreshTask implements Runnable {
    final GLWorkspace workspace;

    WorkspaceRefreshTask(GLWorkspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void run() {
        if (AppGlobals.getWorkspaceLoader().isReadyToBind()) workspace.rebindAllViews();
    }
}
