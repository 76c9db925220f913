/*
 * Main-thread step that starts a page load; its flag becomes startLoad's reload argument, and true
 * forces a fresh fetch.
 */
package com.evrotia.golauncher.diy.screenedit.picker;

class ShowTask implements Runnable {
    final BaseEditPage owner;
    final boolean show;

    ShowTask(BaseEditPage owner, boolean show) {
        this.owner = owner;
        this.show = show;
    }

    @Override
    public void run() {
        BaseEditPage.runLoad(owner, show);
    }
}
