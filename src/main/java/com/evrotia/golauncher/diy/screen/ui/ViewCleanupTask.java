/*
 * Runnable that calls cleanup on one view when run, and does nothing if the view is null.
 */
package com.evrotia.golauncher.diy.screen.ui;

import com.go.gl.view.GLView;

class ViewCleanupTask implements Runnable {
    final GLWorkspace workspace;
    final GLView view;

    ViewCleanupTask(GLWorkspace workspace, GLView view) {
        this.workspace = workspace;
        this.view = view;
    }

    @Override
    public void run() {
        if (view != null) {
            view.cleanup();
        }
    }
}
