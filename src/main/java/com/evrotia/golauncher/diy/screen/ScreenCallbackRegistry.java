package com.evrotia.golauncher.diy.screen;

public interface ScreenCallbackRegistry {
    void notifyScreenChanged();

    void notifyScreenReset();

    /**
     * Registers a ScreenCallback, whose methods cover load, show, dock-bind start and update.
     */
    void addCallback(ScreenCallback callback);
}
