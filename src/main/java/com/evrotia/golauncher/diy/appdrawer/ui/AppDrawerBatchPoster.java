/*
 * Runs from the grid's queue and hands one batch to the grid's setItems, reaching the grid through
 * the loader that posted it.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import java.util.concurrent.CopyOnWriteArrayList;

class AppDrawerBatchPoster implements Runnable  {
    final AppDrawerBatchLoader loader;
    final CopyOnWriteArrayList batch;

    AppDrawerBatchPoster(AppDrawerBatchLoader loader, CopyOnWriteArrayList batch) {
        this.loader = loader;
        this.batch = batch;
    }

    @Override
    public void run() {
        loader.grid.setItems(batch);
    }
}
