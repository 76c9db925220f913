package com.evrotia.golauncher.diy.appdrawer.ui;

class GridMoveRunnable implements Runnable {

    final GLAllAppGridView gridView;
    final Runnable callback;
    final int index;

    GridMoveRunnable(GLAllAppGridView gLAllAppGridView, int i, Runnable runnable) {
        super();
        gridView = gLAllAppGridView;
        index = i;
        callback = runnable;
    }

    @Override
    public void run() {
        // Forwards index and callback to scrollToPage unchanged, with -1 as the middle argument.
        gridView.scrollToPage(index, -1, callback);
    }
}
