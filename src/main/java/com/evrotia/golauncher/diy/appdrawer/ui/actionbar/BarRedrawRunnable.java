package com.evrotia.golauncher.diy.appdrawer.ui.actionbar;

/**
 * Same action as BarRefreshRunnable: calls bar.refreshPreview() when run.
 */
class BarRedrawRunnable implements Runnable {

    final GLPreviewBar bar;

    BarRedrawRunnable(GLPreviewBar host) {
        bar = host;
    }

    @Override
    public void run() {
        bar.refreshIcons();
    }

}
