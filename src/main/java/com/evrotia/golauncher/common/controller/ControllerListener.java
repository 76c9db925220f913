package com.evrotia.golauncher.common.controller;

/**
 * Called before and after switching from one grid handler to another, with the parameters of the
 * switch.
 */
public interface ControllerListener {
    public void beforeSwitch(GridActionHandler oldController,
            GridActionHandler newController, Object[] params);

    public void afterSwitch(GridActionHandler oldController,
            GridActionHandler newController, Object[] params);
}
