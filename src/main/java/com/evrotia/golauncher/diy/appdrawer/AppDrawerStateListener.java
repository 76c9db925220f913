/*
 * Drawer show and hide callbacks, fanned out by AppDrawerController.
 */
package com.evrotia.golauncher.diy.appdrawer;

/**
 * 抽屉状态监听
 */
public interface AppDrawerStateListener {

    void onShow();

    void onHide();
}
