/*
 * Models a folder of items of type T, whose order and lookups live in a FolderItemStore. Adding an
 * item registers this folder as its observer and sets the item's folder back-reference. Removing
 * undoes both and, when a listener is passed, calls it if fewer than minItemCount (2) items
 * remain. Duplicate checks combine store lookups by invokable info with the bound folder icon's
 * createFolderInfo. The new state and the unread count are worked out from the items on each call.
 */
package com.evrotia.golauncher.common.folder;

import com.evrotia.golauncher.app.info.BaseAppInfo;
import com.evrotia.golauncher.diy.folder.GLBaseFolderIcon;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class FolderInfo<T extends FolderableItemInfo> extends ViewBindableInfo {

	protected String title;
	private int minItemCount = 2;
	protected FolderItemStore itemStore;
	protected String folderType;

	public FolderInfo(long ident) {
		super(ident);
		itemStore = new FolderItemStore(this);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFolderType() {
		return folderType;
	}

	public void setFolderType(String folderType) {
		this.folderType = folderType;
	}

	/**
	 * A null list is ignored; a non-null list is added item by item in its order.
	 */
	public void setContents(ArrayList<T> icons) {
		if (icons == null) {
			return;
		}
		for (T icon : icons) {
			icon.registerObserver(this);
			addItemInfo(icon);
		}
	}

	public ArrayList<T> getContents() {
		// Returns a new list, so callers can change it without touching the store, though the
		// items are shared.
		return new ArrayList<T>(itemStore.getItems());
	}

	public int getLeastItemCount() {
		return this.minItemCount;
	}

	/**
	 * Uses the store's map, which yields one item for an invokable info, not all matches.
	 */
	public T isContainInvokeInfo(BaseAppInfo info) {
		return (T) itemStore.findByInvokeInfo(info);
	}

	/**
	 * For IntentMatchedInfo every item with equal invokable info is collected, so two such
	 * shortcuts give both. One more candidate follows, from the bound folder icon when a view is
	 * bound or from the map otherwise, and it is added if not already listed.
	 */
	public List<T> isDuplexInvokeInfo(BaseAppInfo info) {
		List<T> isDuplexAppinfos = new ArrayList<T>();
		if (itemStore.isShortcutInfo(info)) {
			List<T> isContainAppinfos = itemStore.findAllByInvokeInfo(info);
			isDuplexAppinfos.addAll(isContainAppinfos);
		}
		GLBaseFolderIcon folderIcon = (GLBaseFolderIcon) getBindView();
		T tempinfo;
		if (folderIcon != null) {
			tempinfo = (T) folderIcon.createFolderInfo(info);
		} else {
			tempinfo = isContainInvokeInfo(info);
		}
		if (tempinfo != null && !isDuplexAppinfos.contains(tempinfo)) {
			isDuplexAppinfos.add(tempinfo);
		}
		return isDuplexAppinfos;
	}

	public List<T> isDuplexInvokeInfo(List<? extends FolderableItemInfo> infos) {
		List<T> duplicatedItemInfos = new ArrayList<T>();
		Set<T> duplicatedItemInfoSet = new HashSet<T>();

		// A null entry is looked up with a null invokable info.
		for (FolderableItemInfo info : infos) {
			BaseAppInfo targetInfo = info != null ? info.getInvokableInfo() : null;
			List<T> result = isDuplexInvokeInfo(targetInfo);
			if (result != null && !result.isEmpty()) {
				duplicatedItemInfoSet.addAll(result);
			}

		}
		// Results are merged through a HashSet to drop repeats, so the output order is not the
		// input order.
		duplicatedItemInfos.addAll(duplicatedItemInfoSet);
		return duplicatedItemInfos;
	}

	public void addItemInfo(T item) {
		// The equals-based check keeps an item from being stored twice.
		if (!itemStore.getItems().contains(item)) {
			item.registerObserver(this);
			itemStore.addItem(item);
			item.folder = this;
		}
	}

	/**
	 * Inserts at the position without the contains check of the other overload.
	 */
	public void addItemInfo(int index, T item) {
		item.registerObserver(this);
		itemStore.insert(index, item);
		item.folder = this;
	}

	public void removeItemInfo(T item, FolderListener listener) {
		item.unRegisterObserver(this);
		itemStore.remove(item);
		item.folder = null;
		// With minItemCount 2, removing one of two items leaves 1 and notifies the listener;
		// removing one of three leaves 2 and does not.
		if (listener != null && itemStore.getItems().size() < this.minItemCount) {
			listener.onFolderChanged(this);
		}
	}

	public void removeItemInfo(int index, FolderListener listener) {
		// ArrayList.remove throws on an index out of range; a null entry skips the observer and
		// back-reference steps.
		T item = (T) itemStore.removeAt(index);
		if (item != null) {
			item.unRegisterObserver(this);
			item.folder = null;
		}
		if (listener != null && itemStore.getItems().size() < this.minItemCount) {
			listener.onFolderChanged(this);
		}
	}

	public void removeAllItemInfos(ArrayList<T> items, FolderListener listener) {
		itemStore.removeAll(items);
		// Every passed item is unregistered and detached, including any that were not in this
		// folder.
		for (T item : items) {
			item.unRegisterObserver(this);
			item.folder = null;
		}
		if (listener != null && itemStore.getItems().size() < this.minItemCount) {
			listener.onFolderChanged(this);
		}
	}

	public void clearAllItemInfos() {
		// The loop runs before clear, because clearing first would leave no items to unregister.
		for (T item : (ArrayList<T>) itemStore.getItems()) {
			item.unRegisterObserver(this);
			item.folder = null;
		}
		itemStore.clear();
	}

	public boolean isNew() {
		if (itemStore.getItems() != null) {
			Iterator<T> iterator = itemStore.getItems().iterator();
			while (iterator.hasNext()) {
				// Stops at the first new item.
				if (((T) iterator.next()).isNew()) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean isHide() {
		return false;
	}

	/**
	 * Sums the items' counts: items with 2 and 3 unread give 5.
	 */
	public int getUnreadCount() {
		int result = 0;
		if (itemStore.getItems() != null) {
			for (T item : (ArrayList<T>) itemStore.getItems()) {
				result += item.getUnreadCount();
			}
		}

		return result;
	}
}
