package com.evrotia.golauncher.diy.folder.ui;

import com.evrotia.golauncher.common.folder.FolderableItemInfo;
import com.evrotia.golauncher.diy.drag.DragInfo;
import com.evrotia.golauncher.diy.drag.DropHandler;
import com.evrotia.golauncher.diy.drag.DropTargetView;
import com.evrotia.golauncher.diy.folder.GLBaseFolderIcon;

import java.util.ArrayList;

/**
 * <br>类描述:  文件夹事件监听
 */
public interface FolderEventListener {
    /**
     * 处理文件夹drop.
     *
     * @param target 目标
     * @param info item详情
     */
    void onDragDrop(DropHandler handler, DropTargetView target, Object view,
            boolean stateEnd, DragInfo info, long addBefore);
    
    /**
     * 文件夹打开
     *
     * @param view
     */
    void onFolderOpened(GLBaseFolderIcon<?> view, boolean isCustionBg, int id, Object... args);
    
    /**
     * 文件夹关闭
     *
     * @param view
     */
    void onFolderClosed(GLBaseFolderIcon<?> view, boolean isCustionBg, int id, Object... args);
    
    /**
     * Update items.
     *
     * @param folderIcon               the folder icon
     * @param folderItems              the folder items
     * @param removedItems             the removed items
     * @param insertPosition           the insert position
     */
    void updateFolderItems(GLBaseFolderIcon<?> folderIcon,
            ArrayList<FolderableItemInfo> folderItems,
            ArrayList<FolderableItemInfo> removedItems, int insertPosition);
    
    /**
     * Notify page swapped.
     *
     * @param source            the source
     * @param dest           the dest
     */
    void onPageSwapped(int source, int dest);
}
