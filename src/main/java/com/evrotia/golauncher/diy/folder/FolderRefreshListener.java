/*
 * Single callback that tells its holder a folder refresh is wanted.
 */
package com.evrotia.golauncher.diy.folder;

/**
 * 文件夹刷新回调
 * 
 */
public interface FolderRefreshListener {

	void onRefresh();
	
}
