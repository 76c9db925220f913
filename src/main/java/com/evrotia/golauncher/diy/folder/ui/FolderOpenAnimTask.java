/*
 * Runnable that collects the grid's currently visible children and starts the folder animator's
 * scatter animation on them. index is passed as the break point, endIndex as the translate
 * distance, and no layer is given.
 */
package com.evrotia.golauncher.diy.folder.ui;

import com.go.gl.view.GLView;

import java.util.List;

/**
 * 执行文件夹图标动画
 */
class FolderOpenAnimTask implements Runnable {
    /**
     * Children at or beyond this position in the visible list shrink and fade out; earlier ones
     * only shift down.
     */
    final int index;
    final GLAppFolderMainView folderView;
    final int endIndex;

    FolderOpenAnimTask(GLAppFolderMainView folderView, int index, int endIndex) {
        this.folderView = folderView;
        this.index = index;
        this.endIndex = endIndex;
    }

    @Override
    public void run() {
        List<GLView> visChildren = this.folderView.mScrollView.getGridView()
                .sliceVisible(this.folderView.mScrollView.getChildViews(),
                        this.folderView.mScrollView.getColumnCount(), true);
        // With a null layer, only the folder name view gets the pair shift, and only when endIndex
        // is non-zero.
        this.folderView.mFolderAnimator.animateScatter(visChildren, this.index,
                this.folderView.mFolderNameView, null,
                this.endIndex);
    }
}
