/*
 * Runnable that scrolls the grid to page index. It passes -1 as the second argument and hands the
 * given callback on to scrollToPage.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

class GridMoveRunnable implements Runnable {

    final GLAllAppGridView gridView;
    final Runnable callback;
    final int index;

    GridMoveRunnable(GLAllAppGridView gridView, int index, Runnable callback) {
        super();
        this.gridView = gridView;
        this.index = index;
        this.callback = callback;
    }

    @Override
    public void run() {
        gridView.scrollToPage(index, -1, callback);
    }
}
