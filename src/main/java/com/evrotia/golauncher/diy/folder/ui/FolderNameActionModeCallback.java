package com.evrotia.golauncher.diy.folder.ui;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Keeps the text selection menu from opening over the folder name while it is edited, as its
 * long click is off.
 */
class FolderNameActionModeCallback implements ActionMode.Callback {
    final GLFolderNameView nameView;

    FolderNameActionModeCallback(GLFolderNameView nameView) {
        this.nameView = nameView;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
