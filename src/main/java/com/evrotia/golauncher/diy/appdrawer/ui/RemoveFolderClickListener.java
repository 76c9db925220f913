/*
 * Click listener for the remove-folder action view. Any click asks the drawer manager to delete
 * the folder info held by that view, whichever view was clicked.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import android.view.View;

import com.evrotia.golauncher.diy.appdrawer.AppDrawerProvider;

class RemoveFolderClickListener implements android.view.View.OnClickListener {

    final GLRemoveFolderActionView view;

    RemoveFolderClickListener(GLRemoveFolderActionView view) {
        super();
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        AppDrawerProvider.getManager().deleteFolder(view.folderInfo);
    }
}
