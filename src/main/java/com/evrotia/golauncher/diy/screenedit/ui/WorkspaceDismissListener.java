package com.evrotia.golauncher.diy.screenedit.ui;

import android.content.DialogInterface;

import com.evrotia.golauncher.diy.drag.DragInfo;

/**
 * When the card dialog is dismissed, this finishes the drag at the current drag position.
 */
class WorkspaceDismissListener implements DialogInterface.OnDismissListener {

    final GLSenseWorkspace workspace;

    WorkspaceDismissListener(GLSenseWorkspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // When the dialog has already been cleared, as CardDeleteClickListener does after a
        // delete, nothing happens, so the drag does not end twice.
        if (workspace.dialog != null) {
            DragInfo dragInfo = new DragInfo();
            // The DragInfo is filled with the workspace's current drag position before it is
            // passed to the drop.
            workspace.updateDragPosition(dragInfo);
            workspace.dragController.dropWithResult(dragInfo);
            // Clearing dialog means a repeated dismiss does nothing.
            workspace.dialog = null;
        }
    }
}
