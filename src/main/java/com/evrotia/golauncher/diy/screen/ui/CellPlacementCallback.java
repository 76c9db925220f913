/*
 * Delayed-trigger callback that runs during a drag. When it fires, it searches the workspace's
 * current drop layout for a cell area at the drag offset and places the dragged view there. It
 * reads and writes drag state held on the workspace: dragOffset, dragCell, and the last drag
 * column and row.
 */
package com.evrotia.golauncher.diy.screen.ui;

import com.go.gl.view.GLView;
import com.evrotia.golauncher.diy.screen.helper.DelayedTrigger;
import com.evrotia.golauncher.diy.screen.helper.TriggerCallback;

class CellPlacementCallback implements TriggerCallback {
    final GLWorkspace workspace;
    int cellX, cellY, spanX, spanY;
    float[] position;
    GLView view;

    public CellPlacementCallback(
            GLWorkspace workspace,
            float[] position,
            int cellX,
            int cellY,
            int spanX,
            int spanY,
            GLView view) {
        this.workspace = workspace;
        this.position = position;
        this.cellX = cellX;
        this.cellY = cellY;
        this.spanX = spanX;
        this.spanY = spanY;
        this.view = view;
    }

    @Override
    public void onFire(DelayedTrigger trigger) {
        GLCellLayout layout = workspace.dragTargetLayout;
        if (layout != null) {
            // Drag offsets are truncated to whole pixels, and the result is written back into the
            // same dragCell array.
            workspace.dragCell =
                    layout.findNearestVacant(
                            (int) workspace.dragOffset[0], (int) workspace.dragOffset[1],
                            spanX, spanY, workspace.dragCell);
            // These are recorded before findNearestArea below overwrites dragCell, so they hold
            // the vacant-cell search result rather than the final area.
            workspace.lastDragColumn = workspace.dragCell[0];
            workspace.lastDragRow = workspace.dragCell[1];
            int[] span = new int[2];
            workspace.dragCell =
                    layout.findNearestArea(
                            (int) workspace.dragOffset[0], (int) workspace.dragOffset[1],
                            cellX, cellY, spanX, spanY, view, workspace.dragCell, span,
                            0);
            // A negative coordinate counts as no area found, and in that case the layout's
            // temporary cell is cleared instead.
            if (workspace.dragCell[0] >= 0 && workspace.dragCell[1] >= 0) {
                workspace.setDragState2(3);
            } else {
                layout.clearTempCell();
            }

            // This runs whether or not an area was found.
            layout.placeView(view, workspace.dragCell, cellX, cellY,
                    (int) workspace.dragOffset[0], (int) workspace.dragOffset[1]);
        }
    }

    @Override
    public void onCancel() {
        // Drops the view reference so a cancelled trigger no longer holds it.
        this.view = null;
    }

}
