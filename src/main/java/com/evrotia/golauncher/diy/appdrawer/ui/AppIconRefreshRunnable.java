/*
 * Reapplies the icon's settings by calling initSettings whenever this queued task runs.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

class AppIconRefreshRunnable implements Runnable {
    final GLAppDrawerAppIcon icon;

    AppIconRefreshRunnable(GLAppDrawerAppIcon icon) {
        this.icon = icon;
    }

    @Override
    public void run() {
        icon.initSettings();
    }
}
