/*
 * Callbacks for changes to a folder's underlying data: items added, removed, moved or swapped, the
 * folder loaded, its title changed or its page changed. It also has exchangeItems for swapping two
 * items inside a folder and a setter for a FolderRefreshListener. Most calls carry the affected
 * FolderableItemInfo values together with the FolderInfo they belong to.
 */
package com.evrotia.golauncher.diy.folder;

import com.evrotia.golauncher.common.folder.FolderInfo;
import com.evrotia.golauncher.common.folder.FolderListener;
import com.evrotia.golauncher.common.folder.FolderableItemInfo;

import java.util.ArrayList;

/**
 * 文件夹底层数据接口回调
 * 
 */
public interface FolderContentListener {

	/**
	 * Single-item counterpart of onItemsAdded.
	 */
	void onItemAdded(FolderableItemInfo sourceInfo, FolderInfo<? extends FolderableItemInfo> folderInfo);

	/**
	 * 当内容改变时会触发的回调
	 * 
	 * @param sourceInfo
	 * @param folderInfo
	 */
	void onItemMoved(FolderableItemInfo sourceInfo, FolderInfo<? extends FolderableItemInfo> folderInfo,
					 FolderListener lsn, boolean start);

	void onFolderLoaded(FolderInfo<? extends FolderableItemInfo> folderInfo);

	/**
	 * Gives the implementation the FolderRefreshListener whose onRefresh it can call.
	 */
	void setRefreshListener(FolderRefreshListener l);

	void onFolderTitleChanged(final String newTitle, FolderInfo<? extends FolderableItemInfo> folderInfo);

	void onItemsAdded(ArrayList<FolderableItemInfo> sourceInfos, FolderInfo<? extends FolderableItemInfo> folderInfo);

	void onItemsRemoved(ArrayList<FolderableItemInfo> sourceInfos, FolderInfo<? extends FolderableItemInfo> folderInfo);

	/**
	 * Receives only the two items, with no FolderInfo, unlike the other item callbacks.
	 */
	void onItemSwapped(final FolderableItemInfo first, final FolderableItemInfo second);

	/**
	 * 文件夹位置更新回调
	 */
	void onFolderPositionChanged(int page, FolderInfo<? extends FolderableItemInfo> folderInfo);

	/**
	 * 交换内部文件
	 * 
	 * @param first
	 * @param second
	 */
	void exchangeItems(FolderableItemInfo first, FolderableItemInfo second);
}
