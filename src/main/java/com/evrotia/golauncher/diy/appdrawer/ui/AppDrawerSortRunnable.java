/*
 * Queued step that shows the given action view in the drawer's bottom bar, passing false as the
 * second argument.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import com.evrotia.golauncher.common.ui.gl.ActionView;

class AppDrawerSortRunnable implements Runnable {
    final GLAppDrawer drawer;
    final ActionView item;
    AppDrawerSortRunnable(GLAppDrawer drawer, ActionView item) {
        this.drawer = drawer;
        this.item = item;
    }

    @Override
    public void run() {
        drawer.bottomBar.showActionView(item, false);
    }
}
