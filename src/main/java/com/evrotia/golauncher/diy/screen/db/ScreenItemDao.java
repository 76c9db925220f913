/*
 * Stores and rebuilds the launcher's home-screen pages and the items on them, using the SQLite
 * helper mDatabase inherited from ScreenDatabase. On load, loadScreens returns the page identities
 * in idx order. loadItems first gathers folder contents, then joins each workspace row with its
 * icon style and shortcut rows, builds one info object per row according to itemType, and files it
 * in the cache under its screen; rows that yield no object are deleted. On save, page insert,
 * delete and move run in a transaction and shift the idx of the other pages so the order stays
 * gap-free. Item writes flatten an info object through itemValues, which puts -1 in the reference
 * columns the item's type does not use.
 */
package com.evrotia.golauncher.diy.screen.db;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.app.info.BaseAppInfo;
import com.evrotia.golauncher.app.info.Labeled;
import com.evrotia.golauncher.common.folder.FolderInfo;
import com.evrotia.golauncher.common.folder.FolderableItemInfo;
import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.diy.screen.helper.CellViewHelper;
import com.evrotia.golauncher.diy.screen.icon.BoundedAppItem;
import com.evrotia.golauncher.diy.screen.icon.BoundedFolder;
import com.evrotia.golauncher.diy.screen.icon.Bounds;
import com.evrotia.golauncher.diy.screen.icon.BoundsAccessor;
import com.evrotia.golauncher.diy.screen.icon.IconStyle;
import com.evrotia.golauncher.diy.screen.icon.Identity;
import com.evrotia.golauncher.diy.screen.model.ScreenItemCache;
import com.evrotia.golauncher.exception.DatabaseException;
import com.evrotia.golauncher.utils.ValueUtils;
import com.evrotia.golauncher.widget.gowidget.GoWidgetManager;
import com.evrotia.golauncher.widget.info.AppWidgetItem;
import com.evrotia.golauncher.widget.info.GoWidgetItem;
import com.evrotia.golauncher.widget.info.PlainWidgetItem;
import com.evrotia.golauncher.widget.info.WidgetData;
import com.evrotia.golauncher.widget.info.WidgetIdentity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ScreenItemDao extends ScreenDatabase {

	public ScreenItemDao(Context ctx) {
		super(ctx);
	}

	//////////
	//读取
	//////////
	public ArrayList<Identity> loadScreens() {
		ArrayList<Identity> identities = new ArrayList<Identity>();
		// Ascending idx makes the returned list follow the on-screen page order.
		Cursor cursor = mDatabase.query("new_screens", null, null, null, "idx ASC");
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					Identity identity = new Identity();
					long screenId = cursor.getLong(cursor.getColumnIndex("_id"));
					identity.setId(screenId);
					// The type column travels through the identity's index field, and
					// putScreenValues writes getIndex() back into type, so the value survives a
					// save and reload.
					int screenType = cursor.getInt(cursor.getColumnIndex("type"));
					identity.setIndex(screenType);
					identities.add(identity);
				}
			} finally {
				cursor.close();
			}
		}

		return identities;
	}

	public void loadItems(ScreenItemCache itemCache) {
		// Left outer joins keep workspace rows that have no style or shortcut row; for those rows
		// the joined columns are simply empty.
		String sql = "new_workspaceItems left outer join new_iconStyle on (styleId=new_iconStyle._id) "
				+ "left outer join new_shortcut on (shortcutId=new_shortcut._id) ";
		String[] columns = {
				"new_workspaceItems._id",
				"itemType", "screenId",
				"cellX", "cellY",
				"spanX", "spanY",
				"originalTitle", "workspaceItemIntent",

				"appId", "shortcutId",
				"widgetId",

				"styleId",

				"folder_classification_id",

				"new_iconStyle.customIcon",
				"new_iconStyle.customIcontyle",
				"new_iconStyle.customTitle",

				"new_shortcut.shortcutType",
				"new_shortcut.intent",
				"new_shortcut.iconCache"
		};

		Map<Long, ArrayList<ViewBindableInfo>> folderMap = new HashMap<Long, ArrayList<ViewBindableInfo>>();
		// Folder contents are collected before the workspace cursor is read, so createFolderItem
		// can look up each folder's children by its row id.
		loadFolderItems(folderMap, 0);

		Cursor cursor = mDatabase.queryTables(sql, columns, null, null, null);
		fillItems(itemCache, cursor, folderMap);
	}

	private void fillItems(ScreenItemCache itemCache, Cursor cursor,
                           Map<Long, ArrayList<ViewBindableInfo>> folderMap) {
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					long itemId = cursor.getLong(cursor.getColumnIndex("_id"));
					long screenId = cursor.getLong(cursor.getColumnIndex("screenId"));
					int cellX = cursor.getInt(cursor.getColumnIndex("cellX"));
					int cellY = cursor.getInt(cursor.getColumnIndex("cellY"));
					int spanX = cursor.getInt(cursor.getColumnIndex("spanX"));
					int spanY = cursor.getInt(cursor.getColumnIndex("spanY"));
					int type = cursor.getInt(cursor.getColumnIndex("itemType"));
					Bounds bounds = new Bounds(cellX, cellY, spanX, spanY);

					ViewBindableInfo info = null;
					// The item type codes 0 to 5 are the same codes that itemValues writes through
					// CellViewHelper.getItemType.
					switch (type) {
					case 0: {
						info = createAppItem(cursor, itemId, bounds);
						break;
					}

					case 1: {
						info = createShortcutItem(cursor, itemId, bounds);
						break;
					}

					case 2: {
						info = createFolderItem(cursor, itemId, bounds, folderMap);
						break;
					}

					case 3: {
						info = createWidgetProviderItem(cursor, itemId, bounds);
						break;
					}

					case 4: {
						info = createWidgetItem(cursor, itemId, bounds);
						break;
					}

					case 5: {
						info = createUnboundWidgetItem(cursor, itemId, bounds);
						break;
					}

					default:
						break;
					}

					// A row whose type is unknown, or whose app or widget cannot be resolved,
					// produces null and is deleted here, so unresolved entries are dropped on load
					// instead of surviving as empty cells.
					if (info != null) {
						itemCache.addItem(screenId, info);
					} else {
						deleteItem(itemId);
					}
				}
			} finally {
				cursor.close();
			}
		}
	}

	/**
	 * This hook is overridden from the base class and passes null bounds, so shortcuts built
	 * through it carry no cell position.
	 */
	@Override
	protected FolderableItemInfo createShortcut(Cursor cursor, long itemId) {
		return createShortcutItem(cursor, itemId, null);
	}

	/**
	 * Like createShortcut, this overridden hook passes null bounds, so app items built through it
	 * have no cell position.
	 */
	@Override
	protected FolderableItemInfo createItem(Cursor cursor, long itemId) {
		return createAppItem(cursor, itemId, null);
	}

    private FolderableItemInfo createAppItem(Cursor cursor, long itemId, Bounds bounds) {
		long appId = cursor.getLong(cursor.getColumnIndex("appId"));
		long styleId = cursor.getLong(cursor.getColumnIndex("styleId"));

		// A null result here, for an app id the app manager no longer knows, makes this method
		// return null, and fillItems then deletes the row.
		AppInfo appInfo = AppGlobals.getAppManager().findAppInfoById(appId);
		FolderableItemInfo itemInfo = null;
		if (appInfo != null) {
			IconStyle iconStyle = this.loadIconStyle(cursor, styleId);
			itemInfo = new BoundedAppItem(itemId, appInfo, bounds, iconStyle);
		}

		return itemInfo;
	}

	private FolderableItemInfo createShortcutItem(Cursor cursor, long itemId, Bounds bounds) {
		long styleId = cursor.getLong(cursor.getColumnIndex("styleId"));
		IconStyle iconStyle = this.loadIconStyle(cursor, styleId);

		long shortcutId = cursor.getLong(cursor.getColumnIndex("shortcutId"));

		String intentUri = cursor.getString(cursor.getColumnIndex("intent"));
		Intent intent = ValueUtils.parseIntent(intentUri);
		
		int shortcutType = cursor.getInt(cursor.getColumnIndex("shortcutType"));
		BaseAppInfo itemInfo = null;
		// A shortcut type other than -1 picks a built-in special app from the helper and only
		// replaces its id. Type -1 rebuilds an ordinary shortcut from the stored intent, title and
		// cached icon blob. Both branches return a non-null item, so fillItems never prunes
		// shortcut rows.
		if (shortcutType != -1) {
			itemInfo = AppGlobals.getSpecialAppHelper().getSpecialApp(shortcutType);
			itemInfo.setId(shortcutId);
		} else {
			itemInfo = new BaseAppInfo();
			itemInfo.setId(shortcutId);
			itemInfo.setType(shortcutType);
			itemInfo.setIntent(intent);
			
			String title = cursor.getString(cursor.getColumnIndex("originalTitle"));
			itemInfo.setOriginalTitle(title);
			byte[] iconData = cursor.getBlob(cursor.getColumnIndex("iconCache"));
			itemInfo.setIcon(ValueUtils.decodeIcon(mContext, iconData));
		}

		return new BoundedAppItem(
				itemId, itemInfo, bounds, iconStyle);
	}

	private ViewBindableInfo createFolderItem(Cursor cursor, long folderId, Bounds bounds,
			Map<Long, ArrayList<ViewBindableInfo>> itemMap) {
		long styleId = cursor.getLong(cursor.getColumnIndex("styleId"));
		IconStyle style = loadIconStyle(cursor, styleId);

		BoundedFolder folder = new BoundedFolder(
				folderId, bounds, style);
		String title = cursor.getString(cursor.getColumnIndex("originalTitle"));
		folder.setTitle(title);
		String folderType = cursor.getString(cursor.getColumnIndex("folder_classification_id"));
		folder.setFolderType(folderType);
		// A folder with no entry in the map is still kept, just empty. Each child is cast to
		// BoundedAppItem, so the folder table is expected to hold only app and shortcut entries.
		ArrayList<ViewBindableInfo> items = itemMap.get(folderId);
		if (items != null) {
			for (ViewBindableInfo item : items) {
				folder.addItemInfo((BoundedAppItem) item);
			}
		}

		return folder;
	}

	private ViewBindableInfo createWidgetItem(Cursor cursor, long widgetId, Bounds bounds) {
		int widgetIdentity = cursor.getInt(cursor.getColumnIndex("widgetId"));
		ViewBindableInfo widget = null;
		// The component reported by the widget manager takes priority. Only when it has none is
		// the intent saved by itemValues for type 4 used instead; if neither exists the method
		// returns null and the row is deleted.
		ComponentName cn = GoWidgetManager.getInstance().getWidgetComponent(widgetIdentity);
		if (cn != null) {
			widget = new AppWidgetItem(widgetId, widgetIdentity, bounds, cn);
		} else {
			String intentUri = cursor.getString(cursor.getColumnIndex("workspaceItemIntent"));
			Intent intent = ValueUtils.parseIntent(intentUri);
			if (intent != null) {
				widget = new AppWidgetItem(widgetId, widgetIdentity, bounds, intent);
			}
		}

		return widget;
	}

	private ViewBindableInfo createWidgetProviderItem(Cursor cursor, long widgetId, Bounds bounds) {
		int widgetIdentity = cursor.getInt(cursor.getColumnIndex("widgetId"));
		WidgetData data = GoWidgetManager.getInstance().getWidgetInfo(widgetIdentity);
		// No widget info for the stored id gives null, so fillItems deletes the row.
		if (data == null) {
			return null;
		}

		return new PlainWidgetItem(widgetId, bounds, data);
	}

	private ViewBindableInfo createUnboundWidgetItem(Cursor cursor, long widgetId, Bounds bounds) {
		int widgetIdentity = cursor.getInt(cursor.getColumnIndex("widgetId"));
		// This is built from the stored widget id alone and never returns null, so type 5 rows are
		// never pruned on load.
		WidgetData data = new WidgetData(widgetIdentity);
		return new GoWidgetItem(widgetId, bounds, data);
	}

	///////////
	//写入
	//////////
	public void insertScreen(final int idx, final Identity identity) {
		if (identity == null) {
			return;
		}

		// The index shift and the insert commit together. If saveScreenValues throws, the catch
		// below skips setTransactionSuccessful and the shift is rolled back. Example: pages at idx
		// 0,1,2 and insert at 1 make the old 1 and 2 become 2 and 3, and the new page takes 1.
		mDatabase.beginTransaction();
		try {
			String where = "update new_screens set idx = idx + 1 where idx >= " + idx + ";";
			mDatabase.execSQL(where);
			putScreenValues(idx, identity);
			mDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mDatabase.endTransaction();
		}
	}

	public void deleteScreen(final long screeId, final int idx) {
		mDatabase.beginTransaction();
		try {
			// Folder children must be deleted first, because this subquery finds the folders
			// through the workspace rows that the next statement removes.
			String where = "folderId in ( select _id from new_workspaceItems where screenId = " + screeId
					+ " and itemType = 2)";
			mDatabase.delete("new_folderItems", where, null);
			where = "screenId = " + screeId;
			mDatabase.delete("new_workspaceItems", where, null);
			where = "_id = " + screeId;
			mDatabase.delete("new_screens", where, null);
			where = "update new_screens set idx = idx - 1 where idx >= " + idx + ";";
			mDatabase.execSQL(where);

			mDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mDatabase.endTransaction();
		}
	}

	public void moveScreen(final long screenId, final int fromIdx, final int toIdx) {
		mDatabase.beginTransaction();
		try {
			String where = "";
			// When a page moves right, the pages in (fromIdx, toIdx] slide left. Example: moving
			// from 1 to 3 turns 2 and 3 into 1 and 2, and the moved page is then set to 3. When it
			// moves left, the pages in [toIdx, fromIdx) slide right by one.
			if (fromIdx < toIdx) {
				where = "update new_screens set idx = idx - 1  where " + toIdx + " >= idx and idx > " + fromIdx + ";";
			} else if (fromIdx > toIdx) {
				where = "update new_screens set idx = idx + 1  where " + fromIdx + " > idx and idx >= " + toIdx + ";";
			}
			mDatabase.execSQL(where);
			where = "update new_screens set idx = " + toIdx + " where _id = " + screenId;
			mDatabase.execSQL(where);

			mDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mDatabase.endTransaction();
		}
	}

	private void putScreenValues(final int idx, final Identity identity) {
		if (identity == null) {
			return;
		}

		ContentValues values = new ContentValues();
		// The caller's id is written as _id, so it must not already be taken; a clash makes the
		// insert return -1.
		values.put("_id", identity.getId());
		values.put("idx", idx);
		values.put("type", identity.getIndex());
		saveScreenValues(values);
	}

	private void saveScreenValues(ContentValues values) {
		try {
			// insert reports a refused row, such as a taken _id, by returning -1, not by throwing.
			if (mDatabase.insert("new_screens", values) == -1) {
				throw new SQLException("new_screens refused the row");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Rethrowing unchecked lets insertScreen's catch see the failure and leave its
			// transaction uncommitted.
			throw new RuntimeException(e);
		}
	}

	public void insertItem(final long screenId, final ViewBindableInfo item) {
		ContentValues values = itemValues(item);
		long id = item.getId();
		// The row id comes from the item itself, so later updateItem and deleteItem calls can
		// match it on _id. A failed insert is only printed.
		values.put("_id", id);
		values.put("screenId", screenId);
		try {
			mDatabase.insert("new_workspaceItems", values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updateItem(final long screenId, final ViewBindableInfo item) {
		String where = "_id = " + item.getId();
		ContentValues values = itemValues(item);
		// A screenId of -1 leaves the item on its current screen and rewrites only the other
		// columns.
		if (screenId != -1) {
			values.put("screenId", screenId);
		}
		try {
			mDatabase.update("new_workspaceItems", values, where, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updateItemCell(final long id, final long screenId, final int cellX, final int cellY) {
		String where = "_id = " + id;
		ContentValues values = new ContentValues();
		// As in updateItem, -1 keeps the current screen. Only the cell origin changes; the spans
		// stay as stored.
		if (screenId != -1) {
			values.put("screenId", screenId);
		}
		values.put("cellX", cellX);
		values.put("cellY", cellY);
		try {
			mDatabase.update("new_workspaceItems", values, where, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void deleteItem(final long id) {
		String where = "_id = " + id;
		try {
			mDatabase.delete("new_workspaceItems", where, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private ContentValues itemValues(ViewBindableInfo itemInfo) {
		ContentValues values = new ContentValues();
		// Each branch writes -1 into the reference columns this type does not use, so a reused or
		// updated row keeps no stale app, shortcut or widget link.
		int itemType = CellViewHelper.getItemType(itemInfo);
		// 0: application, 1: shortcut
		if (itemType == 0 ||
				itemType == 1) {
			if (((BoundedAppItem) itemInfo).getStyle() != null) {
				values.put("styleId",
						((BoundedAppItem) itemInfo).getStyle().getId());
			} else {
				values.put("styleId", -1);
			}
			if (itemType == 0) {
				values.put("appId", ((BoundedAppItem) itemInfo).getInvokableInfo().getId());
				values.put("shortcutId", -1);
			} else {
				values.put("appId", -1);
				values.put("shortcutId", ((BoundedAppItem) itemInfo).getInvokableInfo().getId());
			}
			values.put("widgetId", -1);
		} else if (itemType == 2) {
			IconStyle iconStyle = ((BoundedFolder) itemInfo).getStyle();
			long styleId = iconStyle != null ? iconStyle.getId() : -1;
			values.put("styleId", styleId);
			values.put("appId", -1);
			values.put("shortcutId", -1);
			values.put("widgetId", -1);
			values.put("folder_classification_id", ((BoundedFolder) itemInfo).getFolderType());
		} else if (itemType == 4) {
			values.put("styleId", -1);
			values.put("appId", -1);
			values.put("shortcutId", -1);
			values.put("widgetId", ((AppWidgetItem) itemInfo).getWidgetId());
			// The intent is stored next to the widget id so that createWidgetItem can fall back to
			// it when the widget manager has no component for that id.
			String intent = ValueUtils.intentToString(((AppWidgetItem)itemInfo).getIntent());
			values.put("workspaceItemIntent", intent);
		} else if (itemType == 3 ||
				itemType == 5){
			values.put("styleId", -1);
			values.put("appId", -1);
			values.put("shortcutId", -1);
			values.put("widgetId",
					((WidgetIdentity) itemInfo).getWidgetId());
		}

		values.put("itemType", itemType);
		// Every item type is cast to BoundsAccessor here, so any item passed in must expose its
		// cell bounds.
		values.put("cellX", ((BoundsAccessor) itemInfo).getX());
		values.put("cellY", ((BoundsAccessor) itemInfo).getY());
		values.put("spanX", ((BoundsAccessor) itemInfo).getWidth());
		values.put("spanY", ((BoundsAccessor) itemInfo)
				.getHeight());

		if (itemInfo instanceof Labeled) {
			// A label equal to the app manager's loading text is saved as an empty title, so a
			// placeholder shown while loading is not persisted as the real title.
			values.put("originalTitle",
					AppGlobals.getAppManager().getLoadingText().equals(((Labeled) itemInfo).getLabel()) ? "" :
					((Labeled) itemInfo).getLabel());
		} else if (itemInfo instanceof FolderInfo) {
			values.put("originalTitle",
					((FolderInfo) itemInfo).getTitle());
		} else {
			values.put("originalTitle", "");
		}

		return values;
	}

	public boolean hasScreens() {

		// Returns true as soon as new_screens holds at least one row.
		return !mDatabase.isTableEmpty("new_screens");

	}

}
