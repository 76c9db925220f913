/*
 * Storage behind FolderInfo: an ordered list of items plus a HashMap from invokable info to one
 * item with that info for quick lookup. addItem and remove update both; insert, removeAt,
 * removeAll and clear change only the list.
 */
package com.evrotia.golauncher.common.folder;

import com.evrotia.golauncher.app.info.BaseAppInfo;
import com.evrotia.golauncher.app.info.IntentMatchedInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FolderItemStore {
	protected ArrayList items;
	private HashMap itemsByInvokeInfo;
	final FolderInfo owner;

	public FolderItemStore(FolderInfo owner) {
		this.owner = owner;
		items = new ArrayList();
		itemsByInvokeInfo = new HashMap();
	}

	void addItem(FolderableItemInfo item) {
		items.add(item);
		// put replaces any earlier entry, so the map keeps the last added item for equal infos.
		itemsByInvokeInfo.put(item.getInvokableInfo(), item);
	}

	public void insert(int index, FolderableItemInfo item) {
		items.add(index, item);
	}

	/**
	 * @param item
	 *            should not be null
	 */
	public void remove(FolderableItemInfo item) {
		items.remove(item);
		Object key = item.getInvokableInfo();
		itemsByInvokeInfo.remove(key);
		// Rescans the remaining items so the key points to the last remaining item with equal
		// info; items A, B, C sharing one info, after C is removed, map to B. If none remain, the
		// key stays removed.
		for (FolderableItemInfo ii : (ArrayList<FolderableItemInfo>) items) {
			// The null-aware compare matches HashMap's handling of a null key.
			if (key == null ? ii.getInvokableInfo() == null : key.equals(ii.getInvokableInfo())) {
				itemsByInvokeInfo.put(key, ii);
			}
		}
	}

	public FolderableItemInfo removeAt(int index) {
		return (FolderableItemInfo) items.remove(index);
	}

	public void removeAll(ArrayList itemsToRemove) {
		items.removeAll(itemsToRemove);
	}

	public void clear() {
		items.clear();
	}

	public ArrayList getItems() {
		// Returns the live list, not a copy.
		return items;
	}

	/**
	 * Looks up the item registered for the given invokable info.
	 */
	FolderableItemInfo findByInvokeInfo(BaseAppInfo info) {
		return (FolderableItemInfo) itemsByInvokeInfo.get(info);
	}

	List findAllByInvokeInfo(BaseAppInfo info) {
		List ret = new ArrayList();
		for (FolderableItemInfo ii : (ArrayList<FolderableItemInfo>) items) {
			// info must be non-null here; FolderInfo calls this only after isShortcutInfo, which
			// is false for null.
			if (info.equals(ii.getInvokableInfo())) {
				ret.add(ii);
			}
		}
		return ret;
	}

	final boolean isShortcutInfo(BaseAppInfo intent) {
		if (intent instanceof IntentMatchedInfo) {
			return true;
		} else {
			return false;
		}
	}

}
