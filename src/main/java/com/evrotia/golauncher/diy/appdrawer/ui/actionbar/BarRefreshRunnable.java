package com.evrotia.golauncher.diy.appdrawer.ui.actionbar;

/**
 * When run, calls bar.onBindComplete() (rebinds the screen previews) on whatever thread it was posted to.
 */
class BarRefreshRunnable implements Runnable {

    final GLPreviewBar bar;

    BarRefreshRunnable(GLPreviewBar host) {
        bar = host;
    }

    @Override
    public void run() {
        bar.onBindComplete();
    }

}
