package com.evrotia.golauncher.diy.appdrawer.ui;

import com.evrotia.golauncher.common.ui.gl.GridAdapter;
import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;
import com.evrotia.golauncher.thread.GoLauncherThreadExecutorProxy;

/**
 * Loads the icons of the items a page turn is about to show, on the async thread, one range at a
 * time; the grid redraws once they are in.
 */
class PageIconLoader implements Runnable {
    private final GLAppDrawerBaseGrid grid;
    private volatile boolean loading;
    private volatile int start;
    private volatile int last;

    PageIconLoader(GLAppDrawerBaseGrid grid) {
        this.grid = grid;
    }

    boolean isLoading() {
        return loading;
    }

    void setLoading(boolean loading) {
        this.loading = loading;
    }

    void loadRange(int start, int last) {
        this.start = start;
        this.last = last;
        GoLauncherThreadExecutorProxy.runOnAsyncThread(this);
    }

    /** A new scroll drops the range still queued. */
    void reset() {
        GoLauncherThreadExecutorProxy.cancel(this);
        loading = false;
    }

    @Override
    public void run() {
        GridAdapter adapter = grid.adapter;
        for (int i = start; adapter != null && i <= last && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof FunAppIconInfo) {
                ((FunAppIconInfo) item).getIcon();
            }
        }
        loading = false;
        grid.postInvalidate();
    }
}
