package com.evrotia.golauncher.diy.appdrawer.ui;

/**
 * Wraps the indicator refresh so it can be posted or delayed.
 */
class GridContainerRefreshTask implements Runnable {

    final GLGridViewContainer container;

    GridContainerRefreshTask(GLGridViewContainer gLGridViewContainer) {
        super();
        container = gLGridViewContainer;
    }

    @Override
    public void run() {
        container.indicator.refreshDrawables();
    }
}
