/*
 * Handles clicks on the page's add button: it tells the grid's listener, if one is set, about the
 * click, and then always asks the grid to load the app list if needed.
 */
package com.evrotia.golauncher.diy.folder.ui;

import com.go.gl.view.GLView;

class PageClickListener implements GLView.OnClickListener {
    
    final FolderGridPage page;
    
    PageClickListener(FolderGridPage page) {
        this.page = page;
    }

    @Override
    public void onClick(GLView view) {
        if (page.gridView.listener != null) {
            page.gridView.listener.onAddButtonClick();
        }
        page.gridView.loadAppListIfNeeded();
    }

}
