/*
 * Base for items a folder can hold. FolderInfo sets the folder back-reference when it adds the
 * item and sets it to null on removal, and it reads the invokable info, new flag and unread count
 * declared here.
 */
package com.evrotia.golauncher.common.folder;

import com.evrotia.golauncher.app.info.BaseAppInfo;

/**
 * 可以放进文件夹中的数据
 */
public abstract class FolderableItemInfo extends ViewBindableInfo {

	protected FolderInfo<? extends FolderableItemInfo> folder;

	public FolderableItemInfo(long ident) {
		super(ident);
	}

	public FolderInfo<? extends FolderableItemInfo> getInFolderIconInfo() {
		return folder;
	}

	/**
	 * 表示此图标所对应的可以被执行的资源
	 */
	public abstract BaseAppInfo getInvokableInfo();

	/**
	 * 是否是新安装（新增）的应用
	 */
	public abstract boolean isNew();

	public abstract int getUnreadCount();
}
