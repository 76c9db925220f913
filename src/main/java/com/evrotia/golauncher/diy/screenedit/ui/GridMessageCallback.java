package com.evrotia.golauncher.diy.screenedit.ui;

import com.evrotia.golauncher.SequenceCallback;

/**
 * Suspends the grid's editor when a sequence starts and resumes it when the sequence ends. The
 * index and object arguments are ignored, and each step is skipped when the grid has no editor.
 */
class GridMessageCallback implements SequenceCallback {

    final GLEditBaseGrid grid;

    GridMessageCallback(GLEditBaseGrid grid) {
        this.grid = grid;
    }

    @Override
    public void onStart(int index, Object[] objs) {
        if (grid.editor != null) {
            grid.editor.suspend();
        }
    }

    @Override
    public void onEnd(int index, Object[] objs) {
        if (grid.editor != null) {
            grid.editor.resume();
        }
    }
    
}
