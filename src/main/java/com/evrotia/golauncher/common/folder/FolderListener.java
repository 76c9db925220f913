/*
 * Callback FolderInfo calls when a removal leaves fewer items than its minimum.
 */
package com.evrotia.golauncher.common.folder;

public interface FolderListener{

	public void onFolderChanged(FolderInfo<?> folderInfo);
}
