package com.evrotia.golauncher.diy.screen;

/**
 * Receives load, show, dock-bind start and update events for the screen. No method takes arguments.
 */
public interface ScreenCallback {

    void onScreenLoaded();

    void onScreenShown();

    void onDockBindStarted();

    void onScreenUpdated();
}
