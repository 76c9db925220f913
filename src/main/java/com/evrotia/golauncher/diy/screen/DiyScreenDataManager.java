/*
 * Keeps three stores in step as home-screen items, dock items and folder contents are created,
 * moved, merged and deleted, then tells the right view about each change. Screen cells are saved
 * through dbHelper, dock pages through cache, and folder membership through dataStore. The screen
 * listener (callback), the dock listener (dockCallback) and the open-folder refresher
 * (folderCallback) are set later through setDataListener, setItemCallback and setRefreshListener.
 * Many methods call the first two without a null check, so both must be set before any edit. Most
 * methods read an item's screen or dock page first, then change the stores, then notify.
 */
package com.evrotia.golauncher.diy.screen;

import android.content.Context;
import android.util.SparseArray;

import com.evrotia.golauncher.R;
import com.evrotia.golauncher.app.info.IntentMatchedInfo;
import com.evrotia.golauncher.common.folder.FolderInfo;
import com.evrotia.golauncher.common.folder.FolderListener;
import com.evrotia.golauncher.common.folder.FolderableItemInfo;
import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.data.IdGenerator;
import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;
import com.evrotia.golauncher.diy.appdrawer.info.FunFolderIconInfo;
import com.evrotia.golauncher.diy.folder.FolderContentListener;
import com.evrotia.golauncher.diy.folder.FolderManager;
import com.evrotia.golauncher.diy.folder.FolderRefreshListener;
import com.evrotia.golauncher.diy.folder.GLBaseFolderIcon;
import com.evrotia.golauncher.diy.screen.icon.BoundedAppItem;
import com.evrotia.golauncher.diy.screen.icon.BoundedFolder;
import com.evrotia.golauncher.diy.screen.icon.Bounds;
import com.evrotia.golauncher.diy.screen.icon.Identity;
import com.evrotia.golauncher.diy.screen.icon.ScreenAppItem;
import com.evrotia.golauncher.diy.screen.icon.ScreenContainer;
import com.evrotia.golauncher.diy.screen.icon.ScreenFolder;
import com.evrotia.golauncher.diy.screen.icon.ScreenItem;
import com.evrotia.golauncher.diy.screen.model.DataStore;
import com.evrotia.golauncher.diy.screen.model.DockDataManager;
import com.evrotia.golauncher.diy.screen.model.ScreenItemManager;
import com.evrotia.golauncher.diy.screen.ui.GLDockLineLayout;
import com.evrotia.golauncher.widget.info.PlainWidgetItem;
import com.evrotia.golauncher.widget.info.WidgetItemBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the folder-content listener as well as the screen and dock controller, so folder edits
 * and screen or dock edits meet in one place and update the same three stores.
 */
class DiyScreenDataManager implements FolderContentListener, ScreenDataManager, ScreenController {
    ScreenDataListener callback; //notifications for desk data changed
    /**
     * Dock-side listener, set by setItemCallback; only the removeFromDock variants and some
     * branches of onItemMoved, mergeIntoNewFolder and moveToFolder check it for null.
     */
    ScreenItemCallback dockCallback;
    private Context context;
    private DataStore dataStore; //record data changing in desk
    ScreenItemManager dbHelper;     //loading data from database
    /**
     * Dock data, keyed by page; getScreenItemsMap, getFolders and getAppsByPackage all read from
     * it.
     */
    DockDataManager cache;
    /**
     * Built with this manager and passed to dataStore.moveItem, so moves out of a folder are
     * reported back through the same listener every time.
     */
    private FolderListener eventHandler = new ScreenItemRemovedListener(this);
    /**
     * Set by setRefreshListener and read only by onItemMoved, which checks it for null.
     */
    private FolderRefreshListener folderCallback;

    /**
     * Builds the three stores from one context; no listener is set yet, so setDataListener and
     * setItemCallback must follow before any edit.
     */
    DiyScreenDataManager(Context context) {
        this.context = context;
        dbHelper = new ScreenItemManager(context);
        cache = new DockDataManager(context);
        dataStore = new DataStore(context);
    }

    /**
     * Moves the item out of {@code result} and adds it to the dock folder {@code bitem}.
     */
    @Override
    public void addFolderWithCallback(ViewBindableInfo info, ScreenFolder bitem,
            FolderInfo<? extends FolderableItemInfo> result) {
        // When the dock folder and the source folder have the same id, the move below gets a null
        // listener instead of eventHandler.
        boolean same = bitem.getId() == result.getId();
        // Drawer icons skip the move-out step; they get a fresh id when the stub is built below.
        if (!(info instanceof FunAppIconInfo)) {
            dataStore.moveItem((FolderableItemInfo) info, result, same ? null : eventHandler);
        }
        if (result instanceof ScreenFolder) {
            dockCallback.onFolderContentChanged((ScreenFolder) result);
        }
        // The stub that joins the dock folder: a drawer icon gets a new id, a screen icon keeps
        // its id, and anything else must already be a ScreenAppItem or the cast throws
        // ClassCastException.
        ScreenAppItem stub;
        if (info instanceof FunAppIconInfo) {
            stub = new ScreenAppItem(IdGenerator.nextId(), (FunAppIconInfo) info);
        } else if (info instanceof BoundedAppItem) {
            stub = new ScreenAppItem(info.getId(), (BoundedAppItem) info);
        } else {
            stub = (ScreenAppItem) info;
        }
        // The stub joins the dock folder only after the source folder has been updated and its
        // dock view told.
        dataStore.addToContainer(stub, bitem);
    }

    @Override
    public void setDataListener(ScreenDataListener listener) {
        // Needed before insertScreen, moveScreen, removeScreen and most item edits, which call the
        // listener without a null check.
        callback = listener;
    }

    @Override
    public SparseArray<ArrayList<ViewBindableInfo>> getScreenItemsMap() {
        return cache.getPages();
    }

    @Override
    public void restoreScreens() {
        dbHelper.restore();
    }

    @Override
    public void insertScreen(int screenIndex) {
        // The screen is saved before the listener runs, so the listener sees the new screen in the
        // data.
        dbHelper.insertNewScreen(screenIndex);
        callback.onScreenAdded(screenIndex);
    }

    /**
     * moved the screen
     */
    @Override
    public void moveScreen(int src, int target) {
        //update items screen position
        dbHelper.moveScreen(src, target);
        // The items are renumbered in the store first, then the listener is told the move from src
        // to target.
        callback.onScreenMoved(src, target);
    }

    @Override
    public void removeScreen(int location) {
        // The screen is removed from the store before the listener is told.
        dbHelper.removeScreen(location);
        callback.onScreenRemoved(location);
    }

    /**
     * Deletes the item from the screen data and notifies the screen.
     */
    @Override
    public void deleteItem(ViewBindableInfo info) {
        // The screen index is read before the row is deleted, so the listener still gets the
        // screen the item was on.
        int index = getScreenIndexOf(info);
        dbHelper.deleteItem(info);
        // A screen folder also loses its membership record in dataStore, found by its id.
        if (info instanceof BoundedFolder) {
            dataStore.removeFolder(((BoundedFolder) info).getId());
        }
        // Guarded here, but most methods call callback unguarded and need setDataListener to
        // have run first.
        if (callback != null) {
            callback.onItemRemoved(index, info);
        }
    }

    /**
     * remove the item and add it into database
     */
    public void removeItemFromDb(ViewBindableInfo info) {
        int index = getScreenIndexOf(info);
        // The index is read before the removal. The screen is told through onItemRemoved.
        dbHelper.removeItem(info);
        if (callback != null) {
            callback.onItemRemoved(index, info);
        }
    }

    @Override
    public void onItemAdded(FolderableItemInfo info, FolderInfo<? extends FolderableItemInfo> from) {
        // Records in dataStore that the item has joined the folder.
        dataStore.addToFolder(info, from);
    }

    @Override
    public void exchangeItems(FolderableItemInfo info, FolderableItemInfo info1) {
        // Puts the second item in the first one's place in dataStore.
        dataStore.replaceItem(info, info1);
    }

    /**
     * swap items in the folder
     */
    @Override
    public void onItemSwapped(FolderableItemInfo info, FolderableItemInfo info1) {
        // Only the order inside dataStore changes; no store or listener is touched.
        dataStore.swapItems(info, info1);
    }

    @Override
    public void onFolderLoaded(FolderInfo<? extends FolderableItemInfo> info) {
        // A screen folder goes through deleteItem, which also drops its dataStore record; a dock
        // folder is removed from the dock with its records deleted. Other folder types are
        // ignored.
        if (info instanceof BoundedFolder) {
            deleteItem(info);
        } else if (info instanceof ScreenFolder) {
            removeFromDock(info, true);
        }
    }

    /**
     * Moves the dock item and notifies the dock.
     */
    @Override
    public void addShortcutAt(ViewBindableInfo b, int location, int target) {
        // location is the dock page and target the position on it, the same order that insertItem
        // and onItemMoved take.
        cache.insertAppIcon(b, location, target);
        dockCallback.onItemMoved(b, location, target);
    }

    @Override
    public void replaceItemWithSpan(ViewBindableInfo src, ViewBindableInfo b, int screen, int position) {
        // Index read before unbindItem, which takes src off the screen without deleting its row; b
        // then takes the dock slot.
        int index = getScreenIndexOf(src);
        cache.insertItem(b, screen, position);
        dbHelper.unbindItem(src);
        dockCallback.onItemMoved(b, screen, position);
        callback.onItemRemoved(index, src);
    }

    @Override
    public void removeFromDock(ViewBindableInfo info, boolean deleteRecords) {
        // The page is read before removal so the dock listener can find the item. deleteRecords
        // true calls removeItem; false calls removeItemOnly, which callers use when the item moves
        // on to a folder or the screen.
        int screen = cache.findPageOf(info);
        if (deleteRecords) {
            cache.removeItem(info);
        } else {
            cache.removeItemOnly(info);
        }
        if (dockCallback != null) {
            dockCallback.onItemRemoved(info, screen);
        }
    }

    @Override
    public void removeFromDockPage(ViewBindableInfo info, int screen, boolean deleteRecords) {
        // The caller's page must match the page the dock data gives for the item, or
        // IllegalArgumentException is thrown with no change made.
        final int current = cache.findPageOf(info);
        if (screen != current) {
            throw new IllegalArgumentException();
        }
        if (deleteRecords) {
            cache.removeItem(info);
        } else {
            cache.removeItemOnly(info);
        }
        if (dockCallback != null) {
            dockCallback.onItemRemoved(info, screen);
        }
    }

    /**
     * remove the item from database and add into folder
     */
    @Override
    public void onItemsAdded(ArrayList<FolderableItemInfo> items, FolderInfo<? extends FolderableItemInfo> parent) {
        // The items join the folder with no move listener; then each item's own row is deleted
        // from the store that owns the folder: the screen store for a screen folder, the dock
        // store for a dock folder. Other folder types only get the dataStore update.
        dataStore.addItems(items, parent, null);
        if (parent instanceof BoundedFolder) {
            for (FolderableItemInfo item : items) {
                dbHelper.deleteItemFromDb(item);
            }
        } else if (parent instanceof ScreenFolder) {
            for (FolderableItemInfo item : items) {
                cache.deleteFromDb(item);
            }
        }
    }

    @Override
    public void onItemsRemoved(ArrayList<FolderableItemInfo> items, FolderInfo<? extends FolderableItemInfo> folder) {
        // Only dataStore changes; rows and listeners are not touched here.
        dataStore.removeItems(items, folder);
    }

    /**
     * update folder title
     */
    @Override
    public void onFolderTitleChanged(String title, FolderInfo<? extends FolderableItemInfo> folder) {
        // The new title goes to dataStore first, then it is saved: a screen folder through
        // updateItem at its current screen index, a dock folder through moveItemInDb.
        dataStore.updateTitle(title, folder);
        if (folder instanceof BoundedFolder) {
            dbHelper.updateItem(dbHelper.getItemScreenIndex(folder), folder);
        } else if (folder instanceof ScreenFolder) {
            ScreenFolder cast = (ScreenFolder) folder;
            // For a dock folder, screen first holds the folder's page and then its index from
            // indexInFolder; columns holds the folder size and ends as that index clamped to
            // 0..size-1.
            int screen = cast.getIndex();
            int columns = ScreenProvider.getScreenManager().getFolderSize(screen);
            screen = ScreenProvider.getScreenManager().indexInFolder(screen, cast);
            // Example: size 4 and index 6 give min(6, 3) = 3; size 0 gives min(x, -1) = -1, raised
            // to 0; an index of -1 also becomes 0.
            columns = Math.max(Math.min(screen, columns - 1), 0);
            // The folder is saved at its own page with the clamped position, so the stored row
            // holds the new title.
            cache.moveItemInDb((ScreenFolder) folder, ((ScreenFolder) folder).getIndex(), columns);
        }
    }

    @Override
    public void onFolderPositionChanged(int idx, FolderInfo<? extends FolderableItemInfo> result) {
        dataStore.updatePosition(idx, result);
    }

    /**
     * Moves the item out of {@code from}. Refreshes the open folder view if it shows
     * {@code from}, otherwise notifies the screen or the dock.
     *
     * @param done <code>true</code> also deletes the item from the database
     */
    @Override
    public void onItemMoved(FolderableItemInfo item, FolderInfo<? extends FolderableItemInfo> from,
            FolderListener handler, boolean done) {
        // With done true, the item's row is also deleted from the store that owns the source
        // folder; other source types only get the dataStore move.
        dataStore.moveItem(item, from, handler);
        if (done) {
            if (from instanceof BoundedFolder) {
                dbHelper.deleteItemFromDb(item);
            } else if (from instanceof ScreenFolder) {
                cache.deleteFromDb(item);
            }
        }
        // Only one view is refreshed. The open folder view comes first when it shows this source
        // folder; short-circuiting means the GLBaseFolderIcon cast runs only when folderCallback
        // is set and a folder is open. Otherwise the screen or dock listener is told, whichever
        // owns the source.
        if (folderCallback != null && FolderManager.getInstance().isFolderOpen() && FolderManager.getInstance()
                .containsIcon((GLBaseFolderIcon) from.getBindView())) {
            folderCallback.onRefresh();
        } else if (from instanceof BoundedFolder && callback != null) {
            callback.onFolderContentChanged(((BoundedFolder) from));
        } else if (from instanceof ScreenFolder && dockCallback != null) {
            dockCallback.onFolderContentChanged(((ScreenFolder) from));
        }
    }

    @Override
    public List<ScreenAppItem> getAppsByPackage(String packageName) {
        return cache.getAppsByPackage(packageName);
    }

    @Override
    public List<ScreenFolder> getFolders() {
        return cache.getFolders();
    }

    /**
     * replace the target item with folder
     *
     * @param info target location
     * @param item adding item
     */
    @Override
    public void replaceItem(ViewBindableInfo info, ViewBindableInfo item, int idx) {
        //replace with folder
        ScreenFolder filter = new ScreenFolder(IdGenerator.nextId());
        filter.setTitle(context.getResources().getString(R.string.folder_name));
        // The page is read before either item leaves the dock; both leave with their records kept.
        int cell = cache.findPageOf(info);
        cache.removeItemOnly(info);
        cache.removeItemOnly(item);
        cache.insertItem(filter, cell, idx);
        dataStore.addToContainer((ScreenItem) item, filter);
        // item always joins the folder; info joins only when isDuplicate is false for the pair.
        if (!dataStore.isDuplicate((ScreenItem) item, (ScreenItem) info)) {
            dataStore.addToContainer((ScreenItem) info, filter);
        }
        dockCallback.onItemReplaced(item, filter, idx);
    }

    /**
     * add the item to folder
     */
    @Override
    public void addFolder(ViewBindableInfo source, ScreenFolder folder) {
        // The page is read before removal; source leaves the dock with its records kept, then
        // joins the folder, and the dock is told last.
        int screen = cache.findPageOf(source);
        cache.removeItemOnly(source);
        dataStore.addToFolder((FolderableItemInfo) source, folder);
        dockCallback.onItemRemoved(source, screen);
    }

    @Override
    public void addFolder(int folderType, ScreenContainer<?> folder) {
        // Only registers the container in dataStore; folderType does not change what is done.
        dataStore.addFolder(folder);
    }

    /**
     * Moves a screen item into the dock folder and notifies the screen.
     */
    @Override
    public void addScreenItemToFolder(ViewBindableInfo info, ScreenFolder folder) {
        // The screen index is read before unbindItem; info must be a BoundedAppItem, and its copy
        // in the dock folder keeps the same id.
        int screen = getScreenIndexOf(info);
        dbHelper.unbindItem(info);
        dataStore.addToContainer(new ScreenAppItem(info.getId(), (BoundedAppItem) info), folder);
        callback.onItemRemoved(screen, info);
    }

    @Override
    public void addItem(int screen, ViewBindableInfo item) {
        // Every item is stored, but the listener is told only about app icons, folders and
        // widgets; other types are stored without any notice.
        storeItem(screen, item);
        if (callback != null) {
            if (item instanceof BoundedAppItem) {
                callback.onIconAdded(screen, (BoundedAppItem) item);
            } else if (item instanceof BoundedFolder) {
                callback.onFolderAdded(screen, (BoundedFolder) item);
            } else if (item instanceof WidgetItemBase) {
                callback.onWidgetAdded(screen, (WidgetItemBase) item);
            }
        }
    }

    @Override
    public void storeItem(int screen, ViewBindableInfo item) {
        // A screen folder is also registered in dataStore so its contents can be tracked.
        dbHelper.addItemToScreen(screen, item);
        if (item instanceof BoundedFolder) {
            dataStore.addFolder((BoundedFolder) item);
        }
    }

    @Override
    public void updateItem(ViewBindableInfo b) {
        // The row is saved on the screen the item is on now.
        int screen = getScreenIndexOf(b);
        dbHelper.updateItem(screen, b);
    }

    /**
     * Saves the item's new cell, on the same or another screen.
     */
    @Override
    public void moveItem(int screen, int cellX, int cellY, ViewBindableInfo info) {
        // One store call covers both a move within a screen and a move to another screen.
        dbHelper.moveItem(screen, cellX, cellY, info);
    }

    @Override
    public void moveItemAt(ViewBindableInfo info, int location, int target) {
        // Same steps as addItemAt: insert at page location, position target, then notify the dock.
        cache.insertItem(info, location, target);
        dockCallback.onItemMoved(info, location, target);
    }

    @Override
    public void addItemAt(ViewBindableInfo info, int location, int target) {
        cache.insertItem(info, location, target);
        dockCallback.onItemMoved(info, location, target);
    }

    @Override
    public void addDrawerItemToFolder(ViewBindableInfo info, ScreenFolder folder) {
        // The drawer icon becomes a dock item with a new id; no listener is told here.
        ScreenAppItem item = new ScreenAppItem(IdGenerator.nextId(), (FunAppIconInfo) info);
        dataStore.addToContainer(item, folder);
    }

    /**
     * Replaces a dock item with a new dock folder holding it and a screen item; the screen item
     * is taken off the screen.
     */
    @Override
    public void mergeIntoFolder(ViewBindableInfo dockItem, ViewBindableInfo screenItem, int idx,
            ScreenFolder folder) {
        // The title comes from screenItem's folder, or from screenItem itself when it is a folder,
        // else the default name.
        folder.setTitle(getItemTitle(screenItem));
        // The screen index is read before unbind, and the screen is told before the dock changes.
        int index = getScreenIndexOf(screenItem);
        callback.onItemRemoved(index, screenItem);
        dbHelper.unbindItem(screenItem);
        // The dock page is read before dockItem is removed; the new folder then takes that page at
        // position idx.
        int screen = cache.findPageOf(dockItem);
        cache.removeItemOnly(dockItem);
        cache.insertItem(folder, screen, idx);
        dataStore.addToFolder((FolderableItemInfo) dockItem, folder);
        // The screen item joins as a copy keeping its id, only when isDuplicate is false for it
        // and dockItem.
        if (!dataStore.isDuplicate((ScreenItem) screenItem, (ScreenItem) dockItem)) {
            dataStore.addToContainer(new ScreenAppItem(screenItem.getId(), (BoundedAppItem) screenItem), folder);
        }
        dockCallback.onItemPlaced(folder, idx);
    }

    /**
     * Replaces a dock item with a new dock folder holding both given items.
     */
    @Override
    public void combineItems(ViewBindableInfo binding, ViewBindableInfo info, int idx,
            ScreenFolder mFolderIcon) {
        // Both items join without a duplicate check; the title comes from info's folder, or from
        // info itself when it is a folder.
        mFolderIcon.setTitle(getItemTitle(info));
        int screen = cache.findPageOf(binding);
        cache.removeItemOnly(binding);
        cache.insertItem(mFolderIcon, screen, idx);
        dataStore.addToFolder((FolderableItemInfo) binding, mFolderIcon);
        dataStore.addToFolder((FolderableItemInfo) info, mFolderIcon);
        dockCallback.onItemPlaced(mFolderIcon, idx);
    }

    /**
     * Replaces a dock item with a new dock folder holding it and an item taken from
     * {@code source}.
     */
    @Override
    public void mergeIntoFolderWithCallback(ViewBindableInfo dockItem, ViewBindableInfo folderItem, int idx,
            ScreenFolder folder, FolderInfo<? extends FolderableItemInfo> source) {
        // The stub always gets a new id; a folder item is copied as a ScreenItem, a drawer icon as
        // a FunAppIconInfo.
        ScreenAppItem stub;
        if (!(folderItem instanceof FunAppIconInfo)) {
            stub = new ScreenAppItem(IdGenerator.nextId(), (ScreenItem) folderItem);
        } else {
            stub = new ScreenAppItem(IdGenerator.nextId(), (FunAppIconInfo) folderItem);
        }
        folder.setTitle(getItemTitle(folderItem));
        int screen = cache.findPageOf(dockItem);
        cache.removeItemOnly(dockItem);
        cache.insertItem(folder, screen, idx);
        dataStore.addToFolder((FolderableItemInfo) dockItem, folder);
        // The stub joins only when isDuplicate is false for it and dockItem.
        if (!dataStore.isDuplicate(stub, (ScreenItem) dockItem)) {
            dataStore.addToContainer(stub, folder);
        }
        // A folder item also leaves its source folder, after its stub is in place; drawer icons
        // have no source to leave.
        if (!(folderItem instanceof FunAppIconInfo)) {
            dataStore.moveItem((FolderableItemInfo) folderItem, source, eventHandler);
        }
        dockCallback.onItemPlaced(folder, idx);
    }

    /**
     * Puts {@code target} into the dock and moves {@code source} out of {@code folder}.
     */
    @Override
    public void swapItems(ViewBindableInfo source, ViewBindableInfo target,
            FolderInfo<? extends FolderableItemInfo> folder, int idx, int cnt) {
        // target takes page idx, position cnt in the dock; source leaves the folder and is not
        // added anywhere here.
        cache.insertItem(target, idx, cnt);
        dataStore.moveItem((FolderableItemInfo) source, folder, eventHandler);
        dockCallback.onItemMoved(target, idx, cnt);
    }

    /**
     * Moves the contents of the dock folder into the screen folder.
     *
     * @param screenItem dock folder to empty
     * @param folderItem screen folder to receive the contents
     */
    @Override
    public void bindFolderItem(ScreenFolder screenItem, BoundedFolder folderItem) {
        // swapContainers tells the screen about the receiving folder; the emptied dock folder then
        // leaves the dock with its records kept.
        swapContainers(screenItem, folderItem);
        removeFromDock(screenItem, false);
    }

    @Override
    public void moveItemToCell(int screen, int cellX, int cellY, ViewBindableInfo b) {
        // Same store call as moveItem.
        dbHelper.moveItem(screen, cellX, cellY, b);
    }

    @Override
    public BoundedAppItem addAppIcon(int screen, int cellX, int cellY, FunAppIconInfo info) {
        // The drawer icon becomes a new screen row with a new id at a 1x1 cell.
        return placeAppItem(screen, cellX, cellY,
                new BoundedAppItem(IdGenerator.nextId(), info.getAppInfo()));
    }

    @Override
    public void bindFolderIcon(FunFolderIconInfo info, BoundedFolder folder) {
        // Each app in the drawer folder becomes a new screen app item with its own id; the
        // listener is told once after all have joined.
        for (FunAppIconInfo sub : info.getContents()) {
            BoundedAppItem boundedItem = new BoundedAppItem(IdGenerator.nextId(), sub.getAppInfo());
            dataStore.addToContainer(boundedItem, folder);
        }
        callback.onFolderContentChanged(folder);
    }

    @Override
    public BoundedAppItem addAppIconFromItem(int screen, int cellX, int cellY, ScreenAppItem item) {
        // A copy with a new id is bound to the screen first; the dock original then leaves the
        // dock with its records kept.
        BoundedAppItem info = attachAppItem(screen, cellX, cellY,
                new BoundedAppItem(IdGenerator.nextId(), item));
        removeFromDock(item, false);
        return info;
    }

    @Override
    public BoundedAppItem createIconFromInfo(int screen, int cellX, int cellY, ScreenAppItem stubbed) {
        // The copy goes on the screen; the original leaves the folder it is in.
        BoundedAppItem info = attachAppItem(screen, cellX, cellY,
                new BoundedAppItem(IdGenerator.nextId(), stubbed));
        detachFromFolder(stubbed);
        return info;
    }

    @Override
    public BoundedFolder createIconFromItem(ScreenAppItem stubbed, BoundedAppItem target) {
        // A new-id copy of the dock item and the screen icon form a new folder; the dock original
        // then leaves the dock with its records kept.
        BoundedFolder mFolderView = buildFolder(new BoundedAppItem(IdGenerator.nextId(), stubbed), target);
        removeFromDock(stubbed, false);
        return mFolderView;
    }

    /**
     * Takes the item off the screen and creates a folder at the target's place holding both.
     */
    @Override
    public BoundedFolder addFolderView(BoundedAppItem item, BoundedAppItem target) {
        // The screen index is read before unbindItem, and the screen is told about the removal
        // before the folder is built.
        int screen = getScreenIndexOf(item);
        dbHelper.unbindItem(item);
        callback.onItemRemoved(screen, item);
        return buildFolder(item, target);
    }

    @Override
    public BoundedFolder createIconViewFromItem(ScreenAppItem item, BoundedAppItem target) {
        // Unlike createIconFromItem, the dock item itself moves into the new folder instead of a
        // copy.
        return mergeIntoNewFolder(item, target);
    }

    @Override
    public void moveItemIconToFolder(ScreenAppItem item, BoundedFolder boundedFolderIcon) {
        moveToFolder(item, boundedFolderIcon);
    }

    @Override
    public BoundedFolder addFolderIcon(int screen, int cellX, int cellY, FunFolderIconInfo item) {
        // placeFolderItem does not touch dataStore, so the new folder is registered here.
        BoundedFolder info = placeFolderItem(screen, cellX, cellY,
                new BoundedFolder(IdGenerator.nextId(), item));
        dataStore.addFolder(info);
        return info;
    }

    @Override
    public BoundedFolder addFolderIconFromItem(int screen, int cellX, int cellY, ScreenFolder item) {
        // The copy gets a new id and is bound to the screen; it is registered in dataStore; then
        // the dock folder leaves the dock with its records kept.
        BoundedFolder info = attachFolderItem(screen, cellX, cellY,
                new BoundedFolder(IdGenerator.nextId(), item));
        dataStore.addFolder(info);
        removeFromDock(item, false);
        return info;
    }

    @Override
    public BoundedFolder createAppIconView(FunAppIconInfo appInfo, BoundedAppItem mAppIconView) {
        // A new-id screen item for the drawer app, combined with the screen icon through
        // buildFolder.
        BoundedAppItem stub = new BoundedAppItem(IdGenerator.nextId(), appInfo.getAppInfo());
        return buildFolder(stub, mAppIconView);
    }

    @Override
    public void bindAppIcon(FunAppIconInfo mAppIconView, BoundedFolder folder) {
        // The drawer app joins the folder as a new-id item; only the folder's view is told.
        BoundedAppItem stub = new BoundedAppItem(IdGenerator.nextId(), mAppIconView.getAppInfo());
        dataStore.addToContainer(stub, folder);
        callback.onFolderContentChanged(folder);
    }

    /**
     * Creates a folder at the place of {@code item} holding both icons; {@code appIconView}
     * leaves its current folder.
     *
     * @param appIconView icon dropped on the target
     * @param item screen icon to be replaced
     * @return new folder that replaces the screen icon
     */
    @Override
    public BoundedFolder createFolderView(BoundedAppItem appIconView, BoundedAppItem item) {
        return mergeIntoNewFolder(appIconView, item);
    }

    @Override
    public void bindItemIcon(ScreenAppItem info, BoundedFolder replaceIcon) {
        // A new-id copy joins the screen folder and the folder view is told before the dock
        // original is removed with its records kept.
        BoundedAppItem stub = new BoundedAppItem(IdGenerator.nextId(), info);
        dataStore.addToContainer(stub, replaceIcon);
        callback.onFolderContentChanged(replaceIcon);
        removeFromDock(info, false);
    }

    @Override
    public BoundedAppItem addIconView(int screen, int cellX, int cellY, BoundedAppItem appIcon) {
        // The source folder is read before detachFromFolder moves the icon out; it must be a
        // screen folder or the cast throws ClassCastException.
        attachAppItem(screen, cellX, cellY, appIcon);
        BoundedFolder inFolderIconInfo = (BoundedFolder) appIcon.getInFolderIconInfo();
        detachFromFolder(appIcon);
        callback.onFolderContentChanged(inFolderIconInfo);
        return appIcon;
    }

    @Override
    public BoundedAppItem addIconViewWithFolder(int screen, int cellX, int cellY, BoundedAppItem appIcon,
            BoundedFolder folder) {
        // Same steps as addIconView, except the caller names the folder whose view is refreshed.
        attachAppItem(screen, cellX, cellY, appIcon);
        detachFromFolder(appIcon);
        callback.onFolderContentChanged(folder);
        return appIcon;
    }

    @Override
    public void bindIconView(BoundedAppItem appIcon, BoundedFolder folder) {
        // The icon joins the folder and the folder view is told; removeItemFromDb then takes it
        // off the screen and tells the screen, with the index read before removal.
        dataStore.addToContainer(appIcon, folder);
        callback.onFolderContentChanged(folder);
        removeItemFromDb(appIcon);
    }

    @Override
    public void moveIconViewToFolder(BoundedAppItem appIcon, BoundedFolder folder) {
        moveToFolder(appIcon, folder);
    }

    /**
     * Moves the contents of {@code addingFolderView} into {@code targetFolderIcon} and deletes
     * {@code addingFolderView} from the screen.
     *
     * @param addingFolderView folder to empty
     * @param targetFolderIcon folder to receive the contents
     */
    @Override
    public void bindFolderView(BoundedFolder addingFolderView, BoundedFolder targetFolderIcon) {

        // The contents move first; deleteItem then deletes the emptied folder's row and its
        // dataStore record and tells the screen.
        swapContainers(addingFolderView, targetFolderIcon);
        deleteItem(addingFolderView);
    }

    /**
     * Adds a new screen row; attachAppItem binds instead. Example: cell (2, 3) gives Bounds(2, 3,
     * 1, 1), a one-cell icon.
     */
    private BoundedAppItem placeAppItem(int screen, int cellX, int cellY, BoundedAppItem appIcon) {
        appIcon.setBounds(new Bounds(cellX, cellY, 1, 1));
        dbHelper.addItemToScreen(screen, appIcon);
        callback.onIconAdded(screen, appIcon);
        return appIcon;
    }

    /**
     * Same as placeAppItem except bindItemToScreen is used, the path for items that already exist
     * in a folder or the dock.
     */
    final BoundedAppItem attachAppItem(int screen, int cellX, int cellY, BoundedAppItem appIcon) {
        appIcon.setBounds(new Bounds(cellX, cellY, 1, 1));
        dbHelper.bindItemToScreen(screen, appIcon);
        callback.onIconAdded(screen, appIcon);
        return appIcon;
    }

    /**
     * Folder version of placeAppItem: new row, one cell, onFolderAdded.
     */
    private BoundedFolder placeFolderItem(int screen, int cellX, int cellY, BoundedFolder folderIcon) {
        folderIcon.setBounds(new Bounds(cellX, cellY, 1, 1));
        dbHelper.addItemToScreen(screen, folderIcon);
        callback.onFolderAdded(screen, folderIcon);
        return folderIcon;
    }

    /**
     * Folder version of attachAppItem: bound with bindItemToScreen, one cell, onFolderAdded.
     */
    private BoundedFolder attachFolderItem(int screen, int cellX, int cellY, BoundedFolder folderIcon) {
        folderIcon.setBounds(new Bounds(cellX, cellY, 1, 1));
        dbHelper.bindItemToScreen(screen, folderIcon);
        callback.onFolderAdded(screen, folderIcon);
        return folderIcon;
    }

    /**
     * The folder takes the target's screen and bounds and is added as a new row before the target
     * leaves.
     */
    private BoundedFolder buildFolder(BoundedAppItem binding, BoundedAppItem target) {
        int idx = getScreenIndexOf(target);
        BoundedFolder mFolderView = new BoundedFolder(IdGenerator.nextId(), target.getBounds());
        mFolderView.setTitle(context.getResources().getString(R.string.folder_name));
        dbHelper.addItemToScreen(idx, mFolderView);
        // When the pair is a duplicate, the target's row is deleted and it does not join;
        // otherwise it joins first and its row is only unbound.
        if (dataStore.isDuplicate(binding, target)) {
            dbHelper.deleteItem(target);
        } else {
            dataStore.addToContainer(target, mFolderView);
            dbHelper.unbindItem(target);
        }
        // binding always joins last; the listener hears of the removal before the new folder.
        dataStore.addToContainer(binding, mFolderView);
        callback.onItemRemoved(idx, target);
        callback.onFolderAdded(idx, mFolderView);
        return mFolderView;
    }

    private BoundedFolder mergeIntoNewFolder(ScreenItem binding, BoundedAppItem target) {
        // The old container is read before moveItem changes binding's folder, so it can be
        // refreshed afterwards.
        ScreenContainer parent = (ScreenContainer) binding.getInFolderIconInfo();
        int idx = getScreenIndexOf(target);
        BoundedFolder mFolderView = new BoundedFolder(IdGenerator.nextId(), target.getBounds());
        mFolderView.setTitle(context.getResources().getString(R.string.folder_name));
        dbHelper.addItemToScreen(idx, mFolderView);
        // The target is handled as in buildFolder: it joins and is unbound unless isDuplicate
        // holds, in which case its row is deleted.
        if (!dataStore.isDuplicate(binding, target)) {
            dataStore.addToContainer(target, mFolderView);
            dbHelper.unbindItem(target);
        } else {
            dbHelper.deleteItem(target);
        }
        // binding itself moves into the folder through eventHandler; the container it left is
        // refreshed by the screen or the dock listener, whichever owns it.
        dataStore.moveItem(binding, mFolderView, eventHandler);
        if (parent instanceof BoundedFolder) {
            callback.onFolderContentChanged(((BoundedFolder) parent));
        } else if (parent instanceof ScreenFolder) {
            dockCallback.onFolderContentChanged((ScreenFolder) parent);
        }
        callback.onItemRemoved(idx, target);
        callback.onFolderAdded(idx, mFolderView);
        return mFolderView;
    }

    @Override
    public void reloadScreens() {
        cache.reload();
    }

    @Override
    public void setRefreshListener(FolderRefreshListener listener) {
        this.folderCallback = listener;
    }

    @Override
    public void updateDockPage(int current) {
        cache.updatePage(current);
    }

    @Override
    public boolean checkPlacement(ViewBindableInfo parent, ViewBindableInfo source,
            ViewBindableInfo info,
            ViewBindableInfo b, int idx, int cnt, boolean isInternal) {
        int[] coords = new int[2];
        // coords receives a free cell for info on the screen; when none is found, false is
        // returned before any store changes.
        if (!ScreenProvider.getScreenManager().findPositionFor(info, coords)) {
            return false;
        }
        // The page is read before source leaves the dock; b then takes that page at position cnt.
        final int screen = cache.findPageOf(source);
        cache.removeItemOnly(source);
        cache.insertItem(b, screen, cnt);
        if (info != null) {
            // A screen item is unbound from its screen after reading its index; an item inside a
            // folder instead leaves that folder through eventHandler.
            if (!isInternal) {
                final int index = getScreenIndexOf(info);
                dbHelper.unbindItem(info);
                callback.onItemRemoved(index, info);
            } else {
                FolderableItemInfo item = (FolderableItemInfo) info;
                dataStore.moveItem(item, item.getInFolderIconInfo(), eventHandler);
            }
        }
        dockCallback.onItemPlaced(b, cnt);
        // parent goes onto the current screen at the cell found above; anything that is not a
        // BoundedAppItem must be a BoundedFolder or the cast throws ClassCastException.
        if (parent != null) {
            final int target = ScreenProvider.getScreenManager().getCurrentScreen();
            if (parent instanceof BoundedAppItem) {
                BoundedAppItem item = (BoundedAppItem) parent;
                Bounds bounds = item.getBounds();
                bounds.setX(coords[0]);
                bounds.setY(coords[1]);
                dbHelper.bindItemToScreen(target, item);
                callback.onIconAdded(target, item);
            } else {
                BoundedFolder folder = (BoundedFolder) parent;
                Bounds bounds = folder.getBounds();
                bounds.setX(coords[0]);
                bounds.setY(coords[1]);
                dbHelper.bindItemToScreen(target, folder);
                callback.onFolderAdded(target, folder);
            }
        }
        return true;
    }

    @Override
    public long getSecondScreenId() {
        return dbHelper.getSecondScreenId();
    }

    @Override
    public ArrayList<ViewBindableInfo> getItemsByScreen(long screenId) {
        return dbHelper.getItemsOfScreen(screenId);
    }

    @Override
    public int getScreenIndexOf(ViewBindableInfo info) {
        return dbHelper.getItemScreenIndex(info);
    }

    public long getScreenId(int screenIndex) {
        return dbHelper.getScreenId(screenIndex);
    }

    @Override
    public ArrayList<ViewBindableInfo> getItemsByPackage(String packageName) {
        return dbHelper.getItemsByPackage(packageName);
    }

    @Override
    public ArrayList<Identity> getScreens() {
        return dbHelper.getScreenItems();
    }

    @Override
    public ArrayList<BoundedFolder> getFolderViews() {
        return dbHelper.getFolders();
    }

    @Override
    public ArrayList<PlainWidgetItem> getWidgetViews() {
        return dbHelper.getWidgets();
    }

    @Override
    public ArrayList<ViewBindableInfo> getItemsOfScreen(int screen) {
        // Turns the screen index into its id, then loads that screen's items.
        long id = getScreenId(screen);
        return getItemsByScreen(id);
    }

    @Override
    public ArrayList<IntentMatchedInfo> getAppInfos() {
        return cache.getAppInfos();
    }

    @Override
    public void setDockLayout(GLDockLineLayout content) {
        // When syncLayout returns true, the dock listener is sent a placement with a null item at
        // index 0.
        boolean expand = cache.syncLayout(content);
        if (expand) {
            dockCallback.onItemPlaced(null, 0);
        }
    }

    /**
     * inItem takes the dock slot (line, index) of dockItem, which goes onto the current screen as
     * outItem (none when null), in the cell its bounds give. dragged is the item that became inItem:
     * a screen item leaves its screen, which then takes outItem; a folder's item (fromFolder) or a
     * drawer item (null) is left to its caller.
     */
    @Override
    public void moveToDock(ViewBindableInfo outItem, ViewBindableInfo dockItem, ViewBindableInfo dragged,
            ViewBindableInfo inItem, int line, int index, boolean fromFolder) {
        // The current screen is the default. A screen item that was dragged changes it to that
        // item's screen, read before the item is unbound.
        int screen = ScreenProvider.getScreenManager().getCurrentScreen();
        if (dragged != null && !fromFolder) {
            screen = getScreenIndexOf(dragged);
            dbHelper.unbindItem(dragged);
            callback.onItemRemoved(screen, dragged);
        }
        // dockItem leaves with its records kept, and inItem takes page line, position index.
        cache.removeItemOnly(dockItem);
        cache.insertItem(inItem, line, index);
        dockCallback.onItemMoved(inItem, line, index);
        // outItem is added as a new row on the chosen screen; only app icons and folders are
        // announced to the listener.
        if (outItem != null) {
            dbHelper.addItemToScreen(screen, outItem);
            if (outItem instanceof BoundedAppItem) {
                callback.onIconAdded(screen, (BoundedAppItem) outItem);
            } else if (outItem instanceof BoundedFolder) {
                callback.onFolderAdded(screen, (BoundedFolder) outItem);
            }
        }
    }

    @Override
    public void setItemCallback(ScreenItemCallback dockCallback) {
        this.dockCallback = dockCallback;
    }

    /**
     * Title of the folder the item is or belongs to, or the default folder title.
     */
    private String getItemTitle(ViewBindableInfo info) {
        // Example: a folder gives its own title, an app inside a folder gives that folder's title,
        // and anything else, or an item in no folder, gives the default name.
        String string = context.getResources().getString(R.string.folder_name);
        FolderInfo folder;
        if (info instanceof FolderInfo) {
            folder = (FolderInfo) info;
        } else if (info instanceof FolderableItemInfo) {
            folder = ((FolderableItemInfo) info).getInFolderIconInfo();
        } else {
            folder = null;
        }
        return folder != null ? folder.getTitle() : string;
    }

    private void detachFromFolder(ScreenItem t1) {
        // Moves the item out of its current folder through eventHandler; nothing is added
        // elsewhere here.
        FolderInfo<? extends FolderableItemInfo> result = t1.getInFolderIconInfo();
        dataStore.moveItem(t1, result, eventHandler);
    }

    /**
     * Moves the item into the target container, then refreshes the container it came from and
     * the target.
     *
     * @param from item to move
     * @param to target container
     */
    private void moveToFolder(ScreenItem from, ScreenContainer<?> to) {
        // The source container is read before the move; the target must be a screen folder, since
        // it is cast to BoundedFolder for the last call.
        ScreenContainer<?> container = (ScreenContainer<?>) from.getInFolderIconInfo();
        dataStore.moveItem(from, to, eventHandler);
        if (container instanceof BoundedFolder) {
            callback.onFolderContentChanged(((BoundedFolder) container));
        } else if (container instanceof ScreenFolder) {
            dockCallback.onFolderContentChanged((ScreenFolder) container);
        }
        callback.onFolderContentChanged((BoundedFolder) to);
    }

    private void swapContainers(ScreenContainer<?> mAppIconView, ScreenContainer<?> info) {
        // dataStore moves the contents from the first container into the second; the second must
        // be a screen folder for the cast.
        dataStore.mergeContainers(mAppIconView, info);
        callback.onFolderContentChanged((BoundedFolder) info);
    }
}
