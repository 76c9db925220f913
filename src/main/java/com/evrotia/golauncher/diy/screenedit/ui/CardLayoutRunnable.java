/*
 * Switches a card to style 1 and redraws the workspace. When the layout is null, nothing happens
 * at all.
 */
package com.evrotia.golauncher.diy.screenedit.ui;

class CardLayoutRunnable implements Runnable {

    final GLSenseWorkspace workspace;
    final GLBasicCardLayout layout;

    CardLayoutRunnable(GLSenseWorkspace workspace, GLBasicCardLayout layout) {
        this.workspace = workspace;
        this.layout = layout;
    }

    @Override
    public void run() {
        if (layout != null) {
            layout.setCardStyle(1);
            workspace.invalidate();
        }
    }
}
