package com.evrotia.golauncher.diy.screenedit.ui;

/**
 * Lets a layout's invalidate be posted and run later.
 */
class LayoutInvalidator implements Runnable {

    final GLBasicCardLayout layout;

    LayoutInvalidator(GLBasicCardLayout layout) {
        this.layout = layout;
    }

    public void run() {
        layout.invalidate();
    }
}
