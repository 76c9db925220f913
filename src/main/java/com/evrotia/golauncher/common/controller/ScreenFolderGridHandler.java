/*
 * Folder controller that ControllerFactory builds for handler id 816 around the shared grid of
 * type 768, keeping a reference to the factory that built it.
 */
package com.evrotia.golauncher.common.controller;

import com.evrotia.golauncher.diy.folder.controller.AbstractFolderController;
import com.evrotia.golauncher.diy.folder.ui.GLAppFolderBaseGridView;

/**
 * Folder controller on the kind 768 grid; getState returns the constant 768.
 */
class ScreenFolderGridHandler extends AbstractFolderController {
    final ControllerFactory mFactory;

    ScreenFolderGridHandler(ControllerFactory factory, GLAppFolderBaseGridView grid) {
        super(grid);
        mFactory = factory;
    }

    @Override
    public int getState() {
        return 768;
    }

}
