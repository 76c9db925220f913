/*
 * Finishes a drawer animation: notifies the shell host, clears the animation, scrolls the grid to
 * a pending app entry and drops it so it is used once, then fires the drawer's callback if one is
 * set.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

class AppDrawerResetTask implements Runnable {
    final GLAppDrawer drawer;

    AppDrawerResetTask(GLAppDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public void run() {
        drawer.shellHost.onAnimationFinished();
        drawer.clearAnimation();
        if (drawer.appInfo != null) {
            drawer.getGridContainer().scrollToAppInfo(drawer.appInfo);
            drawer.appInfo = null;
        }
        if (drawer.callback != null) {
            drawer.callback.onActionTriggered();
        }
    }
}
