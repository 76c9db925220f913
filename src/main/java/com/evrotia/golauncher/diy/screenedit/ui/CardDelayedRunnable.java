/*
 * Switches a card to style 2 and then redraws the whole workspace. It is meant to be posted so
 * that it runs later.
 */
package com.evrotia.golauncher.diy.screenedit.ui;

class CardDelayedRunnable implements Runnable {

    final GLSenseWorkspace workspace;
    final GLBasicCardLayout layout;

    CardDelayedRunnable(GLSenseWorkspace workspace, GLBasicCardLayout layout) {
        this.workspace = workspace;
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.setCardStyle(2);
        workspace.invalidate();
    }
}
