package com.evrotia.golauncher.diy.screen.model;

import android.content.Context;

import com.evrotia.golauncher.app.info.BaseAppInfo;
import com.evrotia.golauncher.common.folder.FolderInfo;
import com.evrotia.golauncher.common.folder.FolderListener;
import com.evrotia.golauncher.common.folder.FolderableItemInfo;
import com.evrotia.golauncher.diy.screen.db.FolderDatabase;
import com.evrotia.golauncher.diy.screen.icon.BoundedFolder;
import com.evrotia.golauncher.diy.screen.icon.ScreenContainer;
import com.evrotia.golauncher.diy.screen.icon.ScreenFolder;
import com.evrotia.golauncher.diy.screen.icon.ScreenItem;

import java.util.ArrayList;

/**
 * Keeps the contents of screen and dock folders: changes the folder objects and writes their rows
 * in new_folderItems.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class DataStore {
    private FolderDatabase database;

    public DataStore(Context context) {
        database = new FolderDatabase(context);
    }

    public void addToContainer(ScreenItem item, ScreenContainer<?> folder) {
        addToFolder(item, folder);
    }

    /**
     * Appends the item to the folder and saves its row; other folder types are only changed in
     * memory.
     */
    public void addToFolder(FolderableItemInfo item, FolderInfo<? extends FolderableItemInfo> folder) {
        ((FolderInfo) folder).addItemInfo(item);
        save(item, folder);
    }

    /**
     * Takes the item out of the folder it is in (the handler hears when that folder gets too
     * small); a target other than that folder then receives it.
     */
    public void moveItem(FolderableItemInfo item, FolderInfo<? extends FolderableItemInfo> target,
            FolderListener handler) {
        FolderInfo old = item.getInFolderIconInfo();
        if (old != null) {
            old.removeItemInfo(item, handler);
            database.removeItem(item.getId());
        }
        if (target != null && target != old) {
            addToFolder(item, target);
        }
    }

    public void addItems(ArrayList<FolderableItemInfo> items, FolderInfo<? extends FolderableItemInfo> folder,
            FolderListener handler) {
        for (FolderableItemInfo item : items) {
            moveItem(item, folder, handler);
        }
    }

    public void removeItems(ArrayList<FolderableItemInfo> items, FolderInfo<? extends FolderableItemInfo> folder) {
        ((FolderInfo) folder).removeAllItemInfos(items, null);
        for (FolderableItemInfo item : items) {
            database.removeItem(item.getId());
        }
    }

    public void addFolder(ScreenContainer<?> folder) {
        for (FolderableItemInfo item : folder.getContents()) {
            save(item, folder);
        }
    }

    public void removeFolder(long folderId) {
        database.removeFolderItem(folderId);
    }

    /**
     * Puts {@code replacement} where {@code item} stands in its folder.
     */
    public void replaceItem(FolderableItemInfo item, FolderableItemInfo replacement) {
        FolderInfo folder = item.getInFolderIconInfo();
        if (folder == null) {
            return;
        }
        int index = folder.getContents().indexOf(item);
        folder.removeItemInfo(item, null);
        database.removeItem(item.getId());
        folder.addItemInfo(index, replacement);
        save(replacement, folder);
        updatePosition(index, folder);
    }

    /**
     * Exchanges the places of two items of the same folder.
     */
    public void swapItems(FolderableItemInfo first, FolderableItemInfo second) {
        FolderInfo folder = first.getInFolderIconInfo();
        if (folder == null || folder != second.getInFolderIconInfo()) {
            return;
        }
        ArrayList contents = folder.getContents();
        int i = contents.indexOf(first);
        int j = contents.indexOf(second);
        contents.set(i, second);
        contents.set(j, first);
        folder.clearAllItemInfos();
        folder.setContents(contents);
        updatePosition(0, folder);
    }

    public void updateTitle(String title, FolderInfo<? extends FolderableItemInfo> folder) {
        folder.setTitle(title);
        // message 1: title changed; the folder's icon posts its title update
        folder.broadCast(1, 0);
    }

    /**
     * Rewrites the stored order of the folder's items from {@code from} on.
     */
    public void updatePosition(int from, FolderInfo<? extends FolderableItemInfo> folder) {
        int type = folder instanceof ScreenFolder ? 1 : 0;
        ArrayList<? extends FolderableItemInfo> contents = folder.getContents();
        for (int i = Math.max(from, 0); i < contents.size(); i++) {
            database.updateFolderItem(type, folder.getId(), i, contents.get(i).getId());
        }
    }

    /**
     * Two items are duplicates when they start the same app or shortcut.
     */
    public boolean isDuplicate(ScreenItem first, ScreenItem second) {
        BaseAppInfo a = first.getInvokableInfo();
        BaseAppInfo b = second.getInvokableInfo();
        if (a == null || b == null) {
            return false;
        }
        return a == b || (a.getIntent() != null && b.getIntent() != null
                && a.getIntent().filterEquals(b.getIntent()));
    }

    /**
     * Moves every item of {@code from} into {@code into}, keeping their order.
     */
    public void mergeContainers(ScreenContainer<?> from, ScreenContainer<?> into) {
        for (FolderableItemInfo item : new ArrayList<FolderableItemInfo>(from.getContents())) {
            moveItem(item, into, null);
        }
    }

    private void save(FolderableItemInfo item, FolderInfo<? extends FolderableItemInfo> folder) {
        if (item instanceof ScreenItem && ((ScreenItem) item).getStyle() != null) {
            database.saveIconStyle(((ScreenItem) item).getStyle());
        }
        if (folder instanceof BoundedFolder) {
            database.addItem(item, (BoundedFolder) folder);
        } else if (folder instanceof ScreenFolder) {
            database.addItem(item, (ScreenFolder) folder);
        }
    }
}
