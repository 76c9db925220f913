package com.evrotia.golauncher.common.ui.gl;

/**
 * A bar shown by a GLBarContainer. The container tells it when it is added, removed, and, after a
 * switch, whether it is the current bar, and after the show or hide animation, whether it is shown.
 */
public interface ActionView {

    void onBarAdded();

    void onBarRemoved();

    void setShown(boolean shown);

    void onBarSwitched(boolean current);

    void cleanup();
}
