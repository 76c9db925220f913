/*
 * Receives item placement, move, replacement and removal events, plus folder content changes.
 * ScreenDataManager.setItemCallback takes an implementation.
 */
package com.evrotia.golauncher.diy.screen;

import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.diy.screen.icon.ScreenFolder;

public interface ScreenItemCallback {

    void onItemPlaced(ViewBindableInfo item, int dockIndex);

    void onItemMoved(ViewBindableInfo item, int from, int to);

    void onItemReplaced(ViewBindableInfo added, ViewBindableInfo newItem, int screenIndex);

    void onFolderContentChanged(ScreenFolder folder);

    void onItemRemoved(ViewBindableInfo item, int to);
}
