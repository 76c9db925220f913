/*
 * Deletes a card from its delete button: it completes any pending delete-zone drop, resets the
 * card's style, removes the card and ends the drag.
 */
package com.evrotia.golauncher.diy.screenedit.ui;

import android.view.View;

import com.evrotia.golauncher.diy.deletezone.GLDeleteZone;
import com.evrotia.golauncher.diy.drag.DragInfo;

class CardDeleteClickListener implements View.OnClickListener {

    final GLSenseWorkspace workspace;
    final GLDeleteZone zone;
    final GLBasicCardLayout layout;

    CardDeleteClickListener(GLSenseWorkspace workspace, GLDeleteZone zone,
            GLBasicCardLayout layout) {
        this.workspace = workspace;
        this.zone = zone;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        workspace.lockInput();
        if (zone != null) {
            zone.completeDrop();
        }
        // The card goes back to style 1 and is redrawn before it is detached.
        layout.setCardStyle(1);
        layout.invalidate();
        workspace.removeCard(layout);
        // The drag ends with a null result because the card was deleted, so nothing is dropped
        // anywhere.
        workspace.dragController.dropWithResult((DragInfo) null);
        // Clearing dialog makes WorkspaceDismissListener skip its own drop if the dialog is
        // dismissed later.
        workspace.dialog = null;
    }
}
