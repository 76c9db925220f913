package com.evrotia.golauncher.common.controller;

/**
 * Called after switching from one grid handler to another, on a state change or on a mode change,
 * with the parameters of the switch.
 */
public interface ControllerListener {
    public void onModeChanged(GridActionHandler oldController,
            GridActionHandler newController, Object[] params);

    public void onStateChanged(GridActionHandler oldController,
            GridActionHandler newController, Object[] params);
}
