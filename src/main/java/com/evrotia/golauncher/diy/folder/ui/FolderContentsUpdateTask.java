/*
 * Applies a loaded item list to the folder grid; LoadFolderItemsTask posts it through the grid. It
 * sends message 48 to the state manager, stores the list as the grid's tag and items, and then
 * lets the listener report a new count.
 */
package com.evrotia.golauncher.diy.folder.ui;

import com.evrotia.golauncher.diy.folder.controller.FolderStateManager;

import java.util.ArrayList;

/**
 * 文件夹内容更新回调
 */
class FolderContentsUpdateTask implements Runnable {

    final ArrayList<?> items;
    final LoadFolderItemsTask task;

    FolderContentsUpdateTask(LoadFolderItemsTask task, ArrayList<?> items) {
        this.task = task;
        this.items = items;
    }

    @Override
    public void run() {
        FolderStateManager.getInstance().handleMessage(48);
        task.gridView.setTag(items);
        task.gridView.setItems(items);

        // The listener decides whether the count changed, and onCountChanged fires only when it
        // says so; with no listener nothing is reported.
        if (task.gridView.listener != null
                && task.gridView.listener.isCountChanged(items.size())) {
            task.gridView.listener.onCountChanged(items.size());
        }
    }
}
