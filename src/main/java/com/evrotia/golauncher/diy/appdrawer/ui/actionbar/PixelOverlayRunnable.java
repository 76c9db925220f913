/*
 * Posted after a rendered frame; sets the pixel-overlay flag on the listener's view.
 */
package com.evrotia.golauncher.diy.appdrawer.ui.actionbar;

class PixelOverlayRunnable implements Runnable {

    final BarAnimationListener listener;

    PixelOverlayRunnable(BarAnimationListener l) {
        listener = l;
    }

    @Override
    public void run() {
        listener.view.setHasPixelOverlayed(true);
    }

}
