/*
 * Runs workspace messages on the given looper. Message 1 switches the workspace to mode 1, adds a
 * batch of loaded cards and schedules a page report. Message 4 reports the current page and the
 * child count to the page listener.
 */
package com.evrotia.golauncher.diy.screenedit.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
class WorkspaceHandler extends Handler {

    final GLSenseWorkspace workspace;

    WorkspaceHandler(GLSenseWorkspace workspace, Looper looper) {
        super(looper);
        this.workspace = workspace;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                workspace.setWorkspaceMode(1);
                // Only an ArrayList is treated as a card batch. Its elements are cast to
                // GLBasicCardLayout one by one, so any other element type throws while the loop
                // runs.
                if (msg.obj != null && msg.obj instanceof ArrayList) {
                    ArrayList<GLBasicCardLayout> data = (ArrayList<GLBasicCardLayout>) msg.obj;
                    for (GLBasicCardLayout layout : data) {
                        workspace.addCard(layout);
                    }
                    // The layout is requested after all cards are added, and then the listener is
                    // told that loading finished and the initial page is flagged.
                    workspace.requestLayout();
                    workspace.pageListener.onCardsLoaded();
                    workspace.setNeedsInitialPage(true);
                }

                // When the workspace is on page 0, the page report goes out 300 ms later. Any
                // pending report is removed first, so several loads within that time produce a
                // single report.
                if (workspace.mCurrentPage == 0) {
                    workspace.handler.removeMessages(4);
                    Message message = workspace.handler
                            .obtainMessage(4);
                    message.arg1 = workspace.mCurrentPage;
                    workspace.handler.sendMessageDelayed(message, 300);
                }
                break;

            case 4:
                int index = msg.arg1;
                if (workspace.pageListener != null) {
                    // The page count is taken from the workspace's child count when the message is
                    // handled, not when it was sent.
                    workspace.pageListener.onPageChanged(index, workspace.getChildCount());
                }
                break;
        }
    }
}
