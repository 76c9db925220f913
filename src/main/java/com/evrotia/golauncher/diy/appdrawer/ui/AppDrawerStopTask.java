/*
 * Ends a drawer animation by clearing it first and only then telling the shell host it finished.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

class AppDrawerStopTask implements Runnable {
    final GLAppDrawer drawer;

    AppDrawerStopTask(GLAppDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public void run() {
        drawer.clearAnimation();
        drawer.shellHost.onAnimationFinished();
    }
}
