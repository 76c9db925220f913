/*
 * Delayed-trigger callback that, when fired, highlights the workspace's current drag icon and
 * passes the stored screen index to setDragState2.
 */
package com.evrotia.golauncher.diy.screen.ui;

import com.evrotia.golauncher.diy.screen.helper.DelayedTrigger;
import com.evrotia.golauncher.diy.screen.helper.TriggerCallback;

class WorkspaceDropCallback implements TriggerCallback {
    final GLWorkspace workspace;
    int cellX;
    int cellY;
    int screenIndex;

    public WorkspaceDropCallback(GLWorkspace workspace, GLCellLayout layout, int cellX, int cellY, int screenIndex) {
        this.workspace = workspace;
        this.cellX = cellX;
        this.cellY = cellY;
        this.screenIndex = screenIndex;
    }

    @Override
    public void onFire(DelayedTrigger trigger) {
        // Nothing happens if the workspace has no drag icon when the trigger fires.
        if (workspace.dragIcon != null) {
            workspace.dragIcon.showHighlight(true);
            workspace.setDragState2(screenIndex);
        }
    }

    /**
     * Cancelling needs no cleanup, so nothing is done.
     */
    @Override
    public void onCancel() {
    }

}
