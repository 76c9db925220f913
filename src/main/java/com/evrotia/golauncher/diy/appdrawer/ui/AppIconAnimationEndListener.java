/*
 * Finishes moving an app icon once its animation ends. It shows the icon's bound view, relayouts
 * it and refreshes it, then clears the grid's pending new-folder view and resets the drag drop
 * result to 0. If the folder is now empty, it is taken out of the adapter, the scroll controller
 * and the laid-out views, and the views after it are detached.
 */
package com.evrotia.golauncher.diy.appdrawer.ui;

import com.go.gl.animation.Animation;
import com.go.gl.animation.AnimationListenerAdapter;
import com.go.gl.view.GLView;
import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;
import com.evrotia.golauncher.diy.appdrawer.info.FunFolderIconInfo;
import com.evrotia.golauncher.diy.drag.DragInfo;

class AppIconAnimationEndListener extends AnimationListenerAdapter {

    final FunAppIconInfo appIconInfo;
    final DragInfo dragInfo;
    final FunFolderIconInfo folderIconInfo;
    final GLAllAppGridView gridView;

    AppIconAnimationEndListener(GLAllAppGridView gridView, FunAppIconInfo appIconInfo, DragInfo dragInfo, FunFolderIconInfo folderIconInfo) {
        super();
        this.gridView = gridView;
        this.appIconInfo = appIconInfo;
        this.dragInfo = dragInfo;
        this.folderIconInfo = folderIconInfo;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        GLView glview = appIconInfo.getBindView();
        glview.setVisible(true);
        glview.requestLayout();
        // Only the two drawer icon types are refreshed; any other bound view is only shown and
        // relayouted.
        if (glview instanceof com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawerAppIcon) {
            ((GLAppDrawerAppIcon) glview).refreshContent();
        } else if (glview instanceof com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawerFolderIcon) {
            ((GLAppDrawerFolderIcon) glview).refreshContent();
        }
        gridView.newFolderView = null;
        dragInfo.setDropResult(0);
        // drop the folder once it has become empty
        if (folderIconInfo.getContents().size() == 0) {
            // The index has to be read before removeItem, because the folder is no longer in the
            // adapter afterwards. The same index then drives the scroll controller update, the
            // view removal and the detach range.
            int i = gridView.adapter.indexOf(folderIconInfo);
            gridView.adapter.removeItem(folderIconInfo);
            gridView.scrollController.onItemRemoved(i);
            gridView.removeViewsInLayout(i, 1);
            // Detaches every view from the removed slot up to the adapter's new count, which are
            // the views that shifted down by one.
            gridView.detachViewRange(i, gridView.adapter.getCount());
        }
    }
}
