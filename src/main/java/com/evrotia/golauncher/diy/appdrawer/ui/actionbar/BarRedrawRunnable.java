package com.evrotia.golauncher.diy.appdrawer.ui.actionbar;

/**
 * Same action as BarRefreshRunnable: rebinds the screen previews when run.
 */
class BarRedrawRunnable implements Runnable {

    final GLPreviewBar bar;

    BarRedrawRunnable(GLPreviewBar host) {
        bar = host;
    }

    @Override
    public void run() {
        bar.onBindComplete();
    }

}
