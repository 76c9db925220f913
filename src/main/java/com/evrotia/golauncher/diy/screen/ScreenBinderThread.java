/*
 * Background worker that runs the binder's steps off the handler and releases itself when idle.
 * Every handled code 4, 16 or 6 queues a code -1 fifteen seconds later through scheduleRelease.
 * startBinding removes queued -1 messages before sending 16, so a new binding round cancels a
 * pending release. Code -1 stops the thread and clears the controller's reference under the
 * controller's lock, the lock startBinding and cancelBinding also hold, so the next startBinding
 * creates a fresh thread.
 */
package com.evrotia.golauncher.diy.screen;

import android.os.Message;
import android.os.Process;

import com.evrotia.golauncher.diy.screen.icon.BoundedFolder;
import com.evrotia.golauncher.diy.screen.ui.GLScreenFolderIcon;
import com.evrotia.golauncher.diy.screen.ui.GLWorkspace;
import com.evrotia.golauncher.utils.ThreadWorker;

/**
 * This class is used to bind all of the folder-view to related Workspace.
 */
class ScreenBinderThread extends ThreadWorker {

    final ScreenBinderController owner;

    public ScreenBinderThread(ScreenBinderController controller) {
        super("screen_desktop_binder", Process.THREAD_PRIORITY_BACKGROUND);

        this.owner = controller;
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case -1: {
                // Release the binder thread
                synchronized (owner.lock) {
                    // The null check covers cancelBinding having already stopped and cleared the
                    // thread.
                    if (owner.binderThread != null) {
                        owner.binderThread.stopThread();
                        owner.binderThread = null;
                    }
                }
                break;
            }
            case 4: {
                if (msg.obj == null || !(msg.obj instanceof GLScreenFolderIcon)) {
                    owner.scheduleRelease();
                    break;
                }

                GLScreenFolderIcon icon = (GLScreenFolderIcon) msg.obj;
                BoundedFolder folder = (BoundedFolder) icon.getModel();

                GLWorkspace workspace = owner.workspaceRef.get();
                if (folder != null && workspace != null) {
                    // The refresh itself is handed to the handler as code 5, which calls
                    // refreshContent on the icon if it still has a model.
                    Message loaded = new Message();
                    loaded.what = 5;
                    loaded.obj = icon;
                    loaded.arg1 = msg.arg1;

                    owner.handler.sendMessage(loaded);
                    icon.postInvalidate();
                }
                owner.scheduleRelease();
                break;
            }
            case 16: {
                // Posting 17 lets the handler call onBindingFinished; the whole workspace is then
                // redrawn.
                owner.handler.sendEmpty(17);
                GLWorkspace workspace = owner.workspaceRef.get();
                if (workspace != null) {
                    workspace.postInvalidate();
                }
                owner.scheduleRelease();
                break;
            }
            case 6: {
                owner.scheduleRelease();
                break;
            }
            default:
                break;
        }
    }
}
