/*
 * Runnable bound to one grid view; running it calls that grid's onBindComplete, so the call
 * happens whenever the runnable is executed.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

class AllAppGridRefresh implements Runnable {

    final GLAllAppGridView gridView;

    AllAppGridRefresh(GLAllAppGridView gridView) {
        super();
        this.gridView = gridView;
    }

    @Override
    public void run() {
        gridView.onBindComplete();
    }
}
