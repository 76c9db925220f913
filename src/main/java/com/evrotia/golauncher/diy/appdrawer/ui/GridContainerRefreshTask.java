/*
 * Runnable that makes the container's indicator refresh its drawables when run.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

class GridContainerRefreshTask implements Runnable {

    final GLGridViewContainer container;

    GridContainerRefreshTask(GLGridViewContainer container) {
        super();
        this.container = container;
    }

    @Override
    public void run() {
        container.indicator.refreshDrawables();
    }
}
