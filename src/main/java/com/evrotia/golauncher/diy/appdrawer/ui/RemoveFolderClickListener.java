package com.evrotia.golauncher.diy.appdrawer.ui;

import android.view.View;

import com.evrotia.golauncher.diy.appdrawer.AppDrawerProvider;

class RemoveFolderClickListener implements android.view.View.OnClickListener {

    final GLRemoveFolderActionView view;

    RemoveFolderClickListener(GLRemoveFolderActionView gLRemoveFolderActionView) {
        super();
        view = gLRemoveFolderActionView;
    }

    @Override
    public void onClick(View view1) {
        // Removes the owning view's folderInfo. The clicked view argument is ignored.
        AppDrawerProvider.getManager().deleteFolder(view.folderInfo);
    }
}
