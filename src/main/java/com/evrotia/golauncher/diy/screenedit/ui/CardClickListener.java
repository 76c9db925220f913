/*
 * Opens a card for editing when it is clicked: input is locked, the card's position among the
 * workspace's children is stored in editIndex, and then the card is removed.
 */
package com.evrotia.golauncher.diy.screenedit.ui;

import android.view.View;

class CardClickListener implements View.OnClickListener {

    final GLSenseWorkspace workspace;
    final GLBasicCardLayout layout;

    CardClickListener(GLSenseWorkspace workspace, GLBasicCardLayout layout) {
        this.workspace = workspace;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        workspace.lockInput();
        // The index must be read before removeCard, because once the card is gone it can no longer
        // be found among the workspace's children.
        workspace.editIndex = workspace.indexOfChild(layout);
        workspace.removeCard(layout);
    }
}
