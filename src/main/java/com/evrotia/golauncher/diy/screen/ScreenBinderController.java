package com.evrotia.golauncher.diy.screen;

import com.evrotia.golauncher.diy.screen.ui.GLWorkspace;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * Manages data binding of the workspace. Use this class instead of {@link ScreenBinderThread}
 * directly.
 */
public class ScreenBinderController {

    /**
     * Held weakly, so the controller never keeps a discarded workspace alive. Every get() must
     * handle null.
     */
    final WeakReference<GLWorkspace> workspaceRef;

    ScreenBinderThread binderThread;
    ScreenBinderHandler handler;
    LinkedList<ScreenPageInfo> pendingItems = null;
    /**
     * Guards creation, stopping and clearing of binderThread across the caller, the handler and
     * the binder thread.
     */
    Object lock = new Object();

    private boolean released = false;

    public ScreenBinderController(GLWorkspace workspace, LinkedList<ScreenPageInfo> pendingItems) {
        super();

        this.workspaceRef = new WeakReference<GLWorkspace>(workspace);
        handler = new ScreenBinderHandler(this);
        this.pendingItems = pendingItems;
    }

    /**
     * Cancel adding icons to screen which have not be excuted.
     */
    public void cancelBinding() {
        synchronized (lock) {
            handler.removeAll();

            if (binderThread != null) {
                binderThread.stopThread();
                binderThread = null;
            }
        }
    }

    /**
     * Add icons to workspace asynchronously.
     *
     * @return True if pending items were posted to the handler, false otherwise.
     */
    final boolean bindPendingItems() {
        // While pendingItems is non-empty, this posts 1. The handler adds the items and calls back
        // here, so the loop repeats until the list is empty; then startBinding runs.
        if (!released) {
            if (pendingItems != null && !pendingItems.isEmpty()) {
                handler.sendEmpty(1);
                return true;
            } else {
                startBinding();
            }
        }
        return false;
    }

    public synchronized void bind() {
        if (!released) {
            bindPendingItems();
        }
    }

    public void startBinding() {
        synchronized (lock) {
            if (binderThread == null) {
                binderThread = new ScreenBinderThread(this);
                binderThread.startThread();
            }
            // Drops a pending release and any queued 16, so exactly one bind pass runs on a live
            // thread.
            binderThread.removeMessages(-1);
            binderThread.removeMessages(16);

            binderThread.obtainMessage(16).sendToTarget();
        }
    }

    final void scheduleRelease() {
        synchronized (lock) {
            if (binderThread != null) {
                // 15 * 1000 = 15000 ms. The thread is stopped and cleared unless startBinding
                // removes the -1 first.
                final long AUTO_RELEASE_DELAY = 15 * 1000;
                // -1 releases the binder thread
                binderThread.sendDelayed(-1, AUTO_RELEASE_DELAY);
            }
        }
    }
}
