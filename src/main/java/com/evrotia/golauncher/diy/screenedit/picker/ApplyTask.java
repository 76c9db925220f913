/*
 * On the main thread, hands the owner's freshly loaded items to its private load-finish step.
 */
package com.evrotia.golauncher.diy.screenedit.picker;

class ApplyTask implements Runnable {
    final LoadTask loader;

    ApplyTask(LoadTask loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        BaseEditPage.deliverItems(loader.owner, loader.owner.items);
    }
}
