/*
 * Persists desktop icon styles and shortcuts in the new_iconStyle and new_shortcut tables, and
 * rebuilds folder contents by joining new_folderItems with both. Rows are keyed by the owning
 * object's id, and drawables and intents are stored as column values through ValueUtils.
 * loadFolderItems walks the joined rows in folder and idx order and hands each row to the subclass
 * through createItem or createShortcut. Those can call loadIconStyle on the same cursor row to
 * rebuild the attached style.
 */
package com.evrotia.golauncher.diy.screen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;

import com.evrotia.golauncher.app.info.BaseAppInfo;
import com.evrotia.golauncher.common.database.DatabaseHelper;
import com.evrotia.golauncher.common.folder.FolderableItemInfo;
import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.diy.screen.icon.IconStyle;
import com.evrotia.golauncher.utils.ValueUtils;

import java.util.ArrayList;
import java.util.Map;

public abstract class ScreenDatabase extends DatabaseHelper {

    public ScreenDatabase(Context context) {
        super(context);
    }

    /**
     * Stores title, style number and icon under the style's own id; a null style is ignored.
     * Unlike saveShortcut, this calls plain insert rather than insertOrUpdate.
     */
    public void saveIconStyle(IconStyle style) {

        if (style != null) {
            ContentValues cv = new ContentValues();
            cv.put("_id", style.getId());
            cv.put("customTitle", style.getTitle());
            cv.put("customIcontyle", style.getIconStyle());
            ValueUtils.putDrawable(cv, "customIcon", style.getIcon());
            mDatabase.insert("new_iconStyle", cv);
        }
    }

    /**
     * Removes only the style row whose _id matches; null is ignored. Folder item rows that still
     * point at it through styleId are not touched, so a later load gets null style columns for
     * them from the left join.
     */
    public void deleteIconStyle(IconStyle style) {
        if (style != null) {
            String where = "_id=" + style.getId();
            mDatabase.delete("new_iconStyle", where, null);
        }
    }

    /**
     * Writes _id with its own value, so the key stays the same and only customTitle changes. If no
     * row has that id, no row is updated.
     */
    public void updateIconTitle(final long id, final String title) {
        ContentValues cv = new ContentValues();
        cv.put("_id", id);
        cv.put("customTitle", title);
        String where = "_id=" + id;
        mDatabase.update("new_iconStyle", cv, where, null);
    }

    /**
     * Stores type, serialized intent and icon cache under the shortcut's id; null is ignored.
     */
    public void saveShortcut(BaseAppInfo shortcut) {
        if (shortcut != null) {
            ContentValues cv = new ContentValues();
            cv.put("_id", shortcut.getId());
            cv.put("shortcutType", shortcut.getType());
            cv.put("intent", ValueUtils.serializeIntent(shortcut.getIntent()));
            ValueUtils.putDrawable(cv, "iconCache", shortcut.getIcon());
            String where = "_id=" + shortcut.getId();
            // Rewrites type, intent and icon cache of the row with this shortcut's id, or inserts it.
            mDatabase.insertOrUpdate("new_shortcut", cv, where, null);
        }
    }

    /**
     * Deletes the row only when the shortcut's type is -1; for any other type, and for null, the
     * row is kept.
     */
    public void deleteShortcut(BaseAppInfo shortcut) {
        if (shortcut != null && shortcut.getType() == -1) {
            String where = "_id=" + shortcut.getId();
            mDatabase.delete("new_shortcut", where, null);
        }
    }

    /**
     * Fills lists, keyed by folderId, with the items of every folder whose folderType equals
     * containerType. Lists already in the map are appended to, not replaced, so calling twice with
     * the same map adds each item twice.
     */
    protected void loadFolderItems(Map<Long, ArrayList<ViewBindableInfo>> lists, final int containerType) {
        String selection = "folderType=" + containerType;
        String[] columns = {
                "new_folderItems._id",
                "folderType",
                "folderId",
                "new_folderItems.itemType",
                "idx",
                "appId",
                "shortcutId",
                "styleId",
                "originalTitle",
                "new_iconStyle.customIcon",
                "new_iconStyle.customIcontyle",
                "new_iconStyle.customTitle",
                "new_shortcut.shortcutType",
                "new_shortcut.intent",
                "new_shortcut.iconCache"};

        // Left joins keep folder items that have no style or no shortcut; the joined columns of
        // those rows come back null.
        String table = "new_folderItems left outer join new_iconStyle on (styleId=new_iconStyle._id)"
                + " left outer join new_shortcut on (shortcutId=new_shortcut._id)";
        // Sorting by folderId, then idx, makes each per-folder list come out in idx order; e.g.
        // rows (folder 3, idx 1) and (3, 0) end up as idx 0, then idx 1.
        String orderby = "folderId asc  , idx asc ";

        Cursor cursor = mDatabase.query(table, columns, selection, null, orderby);

        // A null cursor leaves lists untouched.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    FolderableItemInfo item = null;
                    long id = cursor.getLong(cursor.getColumnIndex("_id"));
                    long folderId = cursor.getLong(cursor.getColumnIndex("folderId"));

                    // item type 0: application, 1: shortcut
                    int itemType = cursor.getInt(cursor.getColumnIndex("itemType"));
                    // The cursor is passed on positioned at this row, so the factories read the
                    // row's remaining columns themselves.
                    switch (itemType) {
                        case 0:
                            item = createItem(cursor, id);
                            break;
                        case 1:
                            item = createShortcut(cursor, id);
                            break;
                        // Any other itemType leaves item null, and that null is still appended to
                        // the folder's list below.
                        default:
                            item = null;
                            break;
                    }

                    // The first row of a folder creates its list; later rows of the same folder
                    // reuse it.
                    if (lists.containsKey(folderId)) {
                        ArrayList<ViewBindableInfo> list = lists.get(folderId);
                        list.add(item);
                    } else {
                        ArrayList<ViewBindableInfo> list = new ArrayList<>();
                        list.add(item);
                        lists.put(folderId, list);
                    }

                }
            } finally {
                // Runs even if a subclass factory throws, so the cursor is always closed.
                cursor.close();
            }
        }
    }

    /**
     * Builds an application item from the cursor's current row; id is that folder item row's _id.
     */
    protected abstract FolderableItemInfo createItem(Cursor c, long id);

    /**
     * Builds a shortcut item from the current row, whose new_shortcut columns are null when no
     * shortcut row matched.
     */
    protected abstract FolderableItemInfo createShortcut(Cursor c, long id);

    /**
     * Rebuilds a style from the joined new_iconStyle columns of the cursor's current row, so the
     * cursor must select customTitle, customIcon and customIcontyle. A styleId of -1 means no
     * style and returns null without reading the cursor.
     */
    protected IconStyle loadIconStyle(Cursor c, long styleId) {
        IconStyle style;
        if (styleId != -1L) {
            String title = c.getString(c.getColumnIndex("customTitle"));
            byte[] bytesIcon = c.getBlob(c.getColumnIndex("customIcon"));
            int iconstyle = c.getInt(c.getColumnIndex("customIcontyle"));
            BitmapDrawable icon = ValueUtils.bytesToDrawable(mContext, bytesIcon);
            // The style is new, so setTitle and setIcon broadcast only when the loaded value
            // differs from the initial null.
            style = new IconStyle(styleId);
            style.setId(styleId);
            style.setTitle(title);
            style.setIconStyle(iconstyle);
            style.setIcon(icon);
        } else {
            style = null;
        }
        return style;
    }

}
