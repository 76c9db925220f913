package com.evrotia.golauncher.diy.screen;

/**
 * Receives load, show, hide and update events for the screen. No method takes arguments.
 */
public interface ScreenCallback {

    void onScreenLoaded();

    void onScreenShown();

    void onScreenHidden();

    void onScreenUpdated();
}
