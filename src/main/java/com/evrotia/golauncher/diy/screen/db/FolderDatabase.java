/*
 * Keeps folder membership in the new_folderItems table through the inherited mDatabase. Each row
 * ties an item's _id to a folderId, with idx as its slot in that folder. toValues turns an item
 * into a row, which is then inserted, moved to another folder or given a new slot. moveItemIndex
 * and shiftItemIndex shift the rows between the old and new slot by one before writing the moved
 * item's new idx.
 */
package com.evrotia.golauncher.diy.screen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.evrotia.golauncher.common.folder.FolderableItemInfo;
import com.evrotia.golauncher.diy.screen.icon.BoundedFolder;
import com.evrotia.golauncher.diy.screen.icon.ScreenAppItem;
import com.evrotia.golauncher.diy.screen.icon.ScreenFolder;
import com.evrotia.golauncher.diy.screen.icon.ScreenItem;
import com.evrotia.golauncher.diy.screen.icon.IconStyle;

public class FolderDatabase extends ScreenDatabase {
		
	public FolderDatabase(Context context) {
		super(context);
	}

	/**
	 * The index is the folder's current content count minus one, floored at 0: 3 contents give idx
	 * 2, and 0 or 1 content give idx 0.
	 */
	public void addItem(FolderableItemInfo itemInfo, BoundedFolder folder) {
		int itemCount = folder.getContents().size();
		addItem(itemInfo, folder, itemCount > 0 ? itemCount -1 : 0);
	}

	/**
	 * The where clause matches both the item id and originalFolderId, so nothing changes if the
	 * item is not stored under that folder. toValues also rewrites the item's other columns.
	 */
	public void updateItemPosition(FolderableItemInfo itemInfo, long originalFolderId, long newFolderId, int newIndex) {
		ContentValues contentValues = toValues(itemInfo);
		contentValues.put("folderId", newFolderId);
		contentValues.put("idx", newIndex);
		mDatabase.update("new_folderItems", contentValues, "_id=? and folderId=?",
				new String[] {String.valueOf(itemInfo.getId()), String.valueOf(originalFolderId)});
	}
	
	public void addItem(FolderableItemInfo itemInfo, BoundedFolder folder, int newIndex) {
		ContentValues contentValues = toValues(itemInfo);
		contentValues.put("folderId", folder.getId());
		contentValues.put("idx", newIndex);
		mDatabase.insert("new_folderItems", contentValues);
	}
	
	public void addItem(FolderableItemInfo itemInfo, ScreenFolder folder) {
		int itemCount = folder.getContents().size();
		addItem(itemInfo, folder, itemCount > 0 ? itemCount -1 : 0);
	}

	public void addItem(FolderableItemInfo itemInfo, ScreenFolder folder, int newIndex) {
		ContentValues contentValues = toValues(itemInfo);
		contentValues.put("folderId", folder.getId());
		contentValues.put("idx", newIndex);
		mDatabase.insert("new_folderItems", contentValues);
	}
	
	/**
	 * Deletes one item's row by _id, whereas removeFolderItem deletes by folderId.
	 */
	public void removeItem(long id) {
		mDatabase.delete("new_folderItems", "_id=?", new String[] {String.valueOf(id)});
	}

	@Override
	protected FolderableItemInfo createItem(Cursor cursor, long id) {
		return null;
	}

	@Override
	protected FolderableItemInfo createShortcut(Cursor cursor, long id) {
		return null;
	}
	
	/**
	 * Sets folderType on every row of the folder at once; ids and idx values are left as they are.
	 */
	public void updateFolderType(int folderType, long folderId) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("folderType", folderType);
		mDatabase.update("new_folderItems", contentValues, "folderId=?", new String[] {String.valueOf(folderId)});
	}

	/**
	 * Matches by _id alone and does not shift the idx of other rows.
	 */
	public void updateFolderItem(int folderType, long folderId, int index, long id) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("folderId", folderId);
		contentValues.put("folderType", folderType);
		contentValues.put("idx", index);
		mDatabase.update("new_folderItems", contentValues, "_id=?", new String[] {String.valueOf(id)});
	}

	public void updateIconTitle(String title, long id) {
		updateIconTitle(id, title);
	}

	/**
	 * Deletes every row whose folderId equals id, emptying that folder.
	 */
	public void removeFolderItem(long id) {
		mDatabase.delete("new_folderItems", "folderId=?", new String[] {String.valueOf(id)});
	}

	/**
	 * Moves an item down (toIndex < fromIndex): rows in [toIndex, fromIndex) move up one, then the
	 * item takes toIndex. For example, moving from 4 to 1 turns rows 1, 2, 3 into 2, 3, 4, and the
	 * item gets 1. The item sits at fromIndex, outside that range, so the first update skips it.
	 * Exceptions are printed and swallowed, and clearDatabase always runs.
	 */
	public void moveItemIndex(int fromIndex, int toIndex, long id, long folderId) {
		try {
			openDatabase();
			String where = "update new_folderItems set idx=idx+1 where idx>=? and idx<? and folderId=?";
			mDatabase.getDatabase().execSQL(where, new Object[] {toIndex, fromIndex, folderId});
			where = "update new_folderItems set idx=" + toIndex + " where _id=" + id + " and folderId="
					+ folderId;
			mDatabase.execSQL(where);
			closeDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			clearDatabase();
		}
	}

	/**
	 * Mirror of moveItemIndex for moving up: rows in (fromIndex, toIndex] move down one. For
	 * example, moving from 1 to 4 turns rows 2, 3, 4 into 1, 2, 3, and the item gets 4.
	 */
	public void shiftItemIndex(int fromIndex, int toIndex, long id, long folderId) {
		try {
			openDatabase();
			String where = "update new_folderItems set idx=idx-1 where idx>? and idx<=? and folderId=?";
			mDatabase.getDatabase().execSQL(where, new Object[] {fromIndex, toIndex, folderId});
			where = "update new_folderItems set idx=" + toIndex + " where _id=" + id + " and folderId="
					+ folderId;
			mDatabase.execSQL(where);
			closeDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			clearDatabase();
		}
	}
	
	/**
	 * folderType is 1 for a ScreenAppItem and 0 otherwise. itemType 0 stores the invokable's id as
	 * appId and itemType 1 stores it as shortcutId, with -1 in the other column. Any other type
	 * leaves both columns unset. A missing style is stored as styleId -1. itemInfo must be a
	 * ScreenItem, or the casts throw ClassCastException.
	 */
	private ContentValues toValues(FolderableItemInfo itemInfo) {
		int itemType = getItemType(itemInfo);
		ContentValues contentValues = new ContentValues();
		contentValues.put("_id", itemInfo.getId());
        if(itemInfo instanceof ScreenAppItem) {
        	contentValues.put("folderType", 1);
        }else{
        	contentValues.put("folderType", 0);
        }
		contentValues.put("itemType", itemType);
		if (itemType == 0) {
			contentValues.put("appId", itemInfo.getInvokableInfo().getId());
			contentValues.put("shortcutId", -1);
		} else if (itemType == 1) {
			contentValues.put("appId", -1);
			contentValues.put("shortcutId", itemInfo.getInvokableInfo().getId());
		}
		contentValues.put("originalTitle", ((ScreenItem)itemInfo).getLabel());
		IconStyle style = ((ScreenItem)itemInfo).getStyle();
		contentValues.put("styleId", style != null ? style.getId() : -1L);
        return contentValues;
	}
	
    /**
     * Takes the type from the item's getIndex(). Null or non-ScreenItem input yields -1.
     */
    private int getItemType(FolderableItemInfo itemInfo) {
        int itemType = -1;
        if (itemInfo != null && itemInfo instanceof ScreenItem) {
            itemType = ((ScreenItem)itemInfo).getIndex();
        }
		return itemType;
	}

}
