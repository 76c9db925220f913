/*
 * Folder controller around the kind 1024 grid, like FolderGridHandler, but it also forwards a page
 * count to the superclass and reports state 1024.
 */
package com.evrotia.golauncher.common.controller;

import com.evrotia.golauncher.diy.folder.controller.AbstractFolderController;
import com.evrotia.golauncher.diy.folder.ui.GLAppFolderBaseGridView;

class FolderGridHandlerWithCount extends AbstractFolderController {
    final ControllerFactory mFactory;
    FolderGridHandlerWithCount(ControllerFactory factory, GLAppFolderBaseGridView grid,
            Integer pageCount) {
        // The factory always passes 64 here.
        super(grid, pageCount);
        mFactory = factory;
    }

    @Override
    public int getState() {
        return 1024;
    }

}
