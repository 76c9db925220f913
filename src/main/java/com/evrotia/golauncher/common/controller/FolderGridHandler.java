/*
 * Folder controller around the shared kind 1024 grid that keeps a reference to its building
 * factory and always reports state 1024.
 */
package com.evrotia.golauncher.common.controller;

import com.evrotia.golauncher.diy.folder.controller.AbstractFolderController;
import com.evrotia.golauncher.diy.folder.ui.GLAppFolderBaseGridView;

class FolderGridHandler extends AbstractFolderController {
    final ControllerFactory mFactory;

    FolderGridHandler(ControllerFactory factory, GLAppFolderBaseGridView grid) {
        super(grid);
        mFactory = factory;
    }

    @Override
    public int getState() {
        return 1024;
    }

}
