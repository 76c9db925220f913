/*
 * Single-method hook; GLRemoveFolderActionView implements it to show its removal dialog.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

public interface AppDrawerCallback {
    void onActionTriggered();
}
