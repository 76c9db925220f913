/*
 * Stores the dock's apps, shortcuts and folders as rows of new_dockItems and rebuilds them as
 * ScreenAppItem and ScreenFolder objects. Writes go through buildAppValues or buildFolderValues,
 * which turn an item into ContentValues keyed by its id for insert or update. Reads use a query
 * that joins new_iconStyle and new_shortcut, so one cursor row carries the item together with its
 * style and shortcut data. The overridden createItem and createShortcut hooks let the inherited
 * ScreenDatabase loading build dock objects, and createAppItem deletes rows whose app can no
 * longer be found.
 */
package com.evrotia.golauncher.diy.screen.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.app.info.BaseAppInfo;
import com.evrotia.golauncher.common.folder.FolderableItemInfo;
import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.diy.screen.icon.IconStyle;
import com.evrotia.golauncher.diy.screen.icon.ScreenAppItem;
import com.evrotia.golauncher.diy.screen.icon.ScreenFolder;
import com.evrotia.golauncher.exception.DatabaseException;
import com.evrotia.golauncher.utils.ValueUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DockDatabase extends ScreenDatabase {
    public DockDatabase(Context context) {
        super(context);
    }

    /**
     * Returns every row of one dock line, sorted by idx ascending; the dock line number is put
     * straight into the selection string, so no selection arguments are passed.
     */
    public Cursor getDockCursor(int dockLine) {
        String selection = "dockLine = " + dockLine;
        String[] projection = new String[]{
                // dock item columns
                "new_dockItems._id",
                "new_dockItems.itemType",
                "idx",
                "appId",
                "shortcutId",
                "styleId",
                "gestureIntent",
                "originalTitle",
                "folder_classification_id",
                // icon style columns
                "new_iconStyle.customIcon",
                "new_iconStyle.customIcontyle",
                "new_iconStyle.customTitle",
                // shortcut columns
                "new_shortcut.shortcutType",
                "new_shortcut.intent",
                "new_shortcut.iconCache"
        };

        // Both joins are left outer, so a row with no matching style or shortcut is still returned
        // and the joined columns come back null.
        String table = "new_dockItems"
                + " left outer join new_iconStyle"
                + " on (styleId=new_iconStyle._id)"
                + " left outer join new_shortcut"
                + " on (shortcutId=new_shortcut._id)";

        return mDatabase.query(table, projection, selection, null, "idx ASC");
    }

    /**
     * Deletes only the row whose _id equals the item's id.
     */
    public void removeItem(ViewBindableInfo item) {
        deleteItem(item.getId());
    }

    private void deleteItem(long itemId) {
        String selection = "_id = " + itemId;
        try {
            mDatabase.delete("new_dockItems", selection, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The item must be a ScreenAppItem or a ScreenFolder, since every other type is cast to
     * ScreenFolder. The insert is not wrapped in a try block, so unlike update and delete its
     * errors reach the caller.
     */
    public void insertItem(ViewBindableInfo item, int dockLine, int idx) {
        ContentValues v = null;
        if (item instanceof ScreenAppItem) {
            v = buildAppValues((ScreenAppItem) item, dockLine, idx);
        } else {
            v = buildFolderValues((ScreenFolder) item, dockLine, idx);
        }
        mDatabase.insert("new_dockItems", v);
    }

    /**
     * The map is filled by the inherited loadFolderItems, called with the constant 1, and holds
     * lists of items grouped by a long key.
     */
    public Map<Long, ArrayList<ViewBindableInfo>> getDockItems() {
        ConcurrentHashMap<Long, ArrayList<ViewBindableInfo>> folderItems = new ConcurrentHashMap<>();
        loadFolderItems(folderItems, 1);
        return folderItems;
    }

    /**
     * A dockLine or idx of -1 leaves that column out of the values, so an update keeps the stored
     * value and an insert leaves the column unset.
     */
    private ContentValues buildAppValues(ScreenAppItem appItem, int dockLine, int idx) {
        ContentValues v = new ContentValues();
        v.put("_id", appItem.getId());
        if (dockLine != -1) {
            v.put("dockLine", dockLine);
        }
        // a label equal to the default title is stored as empty
        String originalTitle = AppGlobals.getAppManager().getLoadingText().equals(appItem.getLabel()) ? "" : appItem.getLabel();
        v.put("originalTitle", originalTitle);
        if (idx != -1) {
            v.put("idx", idx);
        }
        // The item's intent is stored as a string in gestureIntent, and createAppItem and
        // createShortcutItem turn it back into a custom intent.
        v.put("gestureIntent", ValueUtils.intentToString(appItem.getIntent()));
        IconStyle iconStyle = appItem.getStyle();
        // -1 marks "no style", and the readers below check for -1 before calling loadIconStyle.
        v.put("styleId", (iconStyle != null) ? iconStyle.getId() : -1L);
        // The index picks which id column is filled. For example, 0 stores the app's id in appId
        // and 1 stores it in shortcutId. Any other value fills neither column, but itemType is
        // still written.
        int type = appItem.getIndex();
        switch (type) {
            case 0:
                v.put("appId", appItem.getInvokableInfo().getId());
                break;
            case 1:
                v.put("shortcutId", appItem.getInvokableInfo().getId());
                break;
        }
        v.put("itemType", type);
        return v;
    }

    /**
     * Unlike buildAppValues, this always writes dockLine and idx, even when they are -1. The fixed
     * itemType 2 marks the row as a folder.
     */
    private ContentValues buildFolderValues(ScreenFolder folderItem, int dockLine, int idx) {
        ContentValues v = new ContentValues();
        v.put("_id", folderItem.getId());
        v.put("dockLine", dockLine);
        v.put("originalTitle", folderItem.getTitle());
        v.put("idx", idx);
        v.put("gestureIntent", ValueUtils.intentToString(folderItem.getIntent()));
        IconStyle iconStyle = folderItem.getStyle();
        v.put("styleId", (iconStyle != null) ? iconStyle.getId() : -1L);

        v.put("itemType", 2);
        v.put("folder_classification_id", folderItem.getFolderType());
        return v;
    }

    /**
     * The row is matched by the item's id. Exceptions from building or updating are caught and
     * printed, not passed to the caller.
     */
    public void updateItem(ViewBindableInfo item, int dockLine, int idx) {
        String selection = "_id = " + item.getId();
        ContentValues v = null;
        try {
            if (item instanceof ScreenAppItem) {
                v = buildAppValues((ScreenAppItem) item, dockLine, idx);
            }
            if (item instanceof ScreenFolder) {
                v = buildFolderValues((ScreenFolder) item, dockLine, idx);
            }
            mDatabase.update("new_dockItems", v, selection, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected FolderableItemInfo createItem(Cursor c, long folderItemId) {
        return createAppItem(c, folderItemId, true);
    }

    /**
     * Builds a shortcut item from a joined row; styleId -1 means there is no icon style.
     */
    public FolderableItemInfo createShortcutItem(Cursor c, long itemId) {
        String gestureIntent = null;
        long styleId = c.getLong(c.getColumnIndex("styleId"));
        IconStyle iconStyle = styleId != -1L ? loadIconStyle(c, styleId) : null;
        long shortcutId = c.getLong(c.getColumnIndex("shortcutId"));
        // gestureIntent is read only when the cursor has that column, because getColumnIndex
        // returns -1 when it is missing.
        int gestureIndex = c.getColumnIndex("gestureIntent");
        if (gestureIndex != -1) {
            gestureIntent = c.getString(gestureIndex);
        }
        Intent intent = ValueUtils.stringToIntent(c.getString(c.getColumnIndex("intent")));
        int shortcutType = c.getInt(c.getColumnIndex("shortcutType"));
        BaseAppInfo shortcut;
        // A shortcutType other than -1 selects a built-in special app from the helper, and that
        // object is given this row's shortcutId.
        if (shortcutType != -1) {
            shortcut = AppGlobals.getSpecialAppHelper().getSpecialApp(shortcutType);
            shortcut.setId(shortcutId);
        } else {
            // custom shortcut: rebuilt from the stored intent, title and icon
            shortcut = new BaseAppInfo();
            shortcut.setId(shortcutId);
            shortcut.setType(shortcutType);
            shortcut.setIntent(intent);
            shortcut.setOriginalTitle(c.getString(c.getColumnIndex("originalTitle")));
            byte[] iconData = c.getBlob(c.getColumnIndex("iconCache"));
            shortcut.setIcon(ValueUtils.createIcon(mContext, iconData));
        }
        ScreenAppItem appItem = new ScreenAppItem(itemId, shortcut, iconStyle);
        appItem.setCustomIntent(ValueUtils.stringToIntent(gestureIntent));
        return appItem;
    }

    @Override
    protected FolderableItemInfo createShortcut(Cursor c, long appId) {
        return createShortcutItem(c, appId);
    }

    /**
     * When ignoreGesture is true, gestureIntent is never read, so the custom intent comes from a
     * null string. This returns null when appId matches no installed app, and in that case it also
     * deletes the row and its style, so callers must skip null results.
     */
    public ScreenAppItem createAppItem(Cursor c, long itemId, boolean ignoreGesture) {
        ScreenAppItem appItem = null;
        String gestureIntent = !ignoreGesture ? c.getString(c.getColumnIndex("gestureIntent")) : null;
        long appId = c.getLong(c.getColumnIndex("appId"));
        AppInfo appInfo = AppGlobals.getAppManager().findAppInfoById(appId);
        long styleId = c.getLong(c.getColumnIndex("styleId"));
        IconStyle iconStyle;
        if (styleId != -1L) {
            iconStyle = loadIconStyle(c, styleId);
        } else {
            iconStyle = null;
        }
        if (appInfo != null) {
            appItem = new ScreenAppItem(itemId, appInfo, iconStyle);
            appItem.setCustomIntent(ValueUtils.stringToIntent(gestureIntent));
        } else {
            // the app is gone: drop the stale dock entry and its style
            deleteItem(itemId);
            deleteIconStyle(iconStyle);
        }
        return appItem;
    }

    /**
     * folderItems must hold a list for folderId; for example, a folder with id 7 needs
     * folderItems.get(7) to be non-null, otherwise the loop fails. Every entry in that list is
     * cast to ScreenAppItem.
     */
    public ScreenFolder createFolder(Cursor c, long folderId,
            Map<Long, ArrayList<ViewBindableInfo>> folderItems) {
        int gestureIndex = c.getColumnIndex("gestureIntent");
        String gestureIntent = gestureIndex == -1 ? null : c.getString(gestureIndex);
        ScreenFolder folder = new ScreenFolder(folderId);
        long styleId = c.getLong(c.getColumnIndex("styleId"));
        if (styleId != -1L) {
            folder.setStyle(loadIconStyle(c, styleId));
        }
        ArrayList<ViewBindableInfo> items = folderItems.get(folderId);
        ArrayList<ScreenAppItem> contents = new ArrayList<>();
        for (ViewBindableInfo item : items) {
            contents.add((ScreenAppItem) item);
        }
        folder.setContents(contents);
        folder.setIntent(ValueUtils.stringToIntent(gestureIntent));
        folder.setTitle(c.getString(c.getColumnIndex("originalTitle")));
        folder.setFolderType(c.getString(c.getColumnIndex("folder_classification_id")));
        return folder;
    }

    /**
     * Reports true when the new_dockItems table does not exist in the database.
     */
    public boolean isTableMissing() {
        return !mDatabase.tableExists("new_dockItems");
    }
}
