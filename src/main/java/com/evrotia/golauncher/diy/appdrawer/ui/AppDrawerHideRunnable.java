/*
 * Tells the shell host the animation has finished, then hides the drawer only when the listener
 * was built with show false.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import com.evrotia.golauncher.AppGlobals;

class AppDrawerHideRunnable implements Runnable {
    final AppDrawerHideListener listener;

    AppDrawerHideRunnable(AppDrawerHideListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        AppGlobals.getDiyHost().onAnimationFinished();
        if (!listener.visible) {
            listener.drawer.setVisible(false);
        }
    }
}
