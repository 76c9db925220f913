/*
 * Interface for the data side of screen and dock editing. It reloads screens; places, moves, swaps
 * and replaces items; merges items into folders; and updates or removes dock pages and items.
 * setItemCallback and setDockLayout hand it a ScreenItemCallback and the dock's line layout.
 */
package com.evrotia.golauncher.diy.screen;

import android.util.SparseArray;

import com.evrotia.golauncher.app.info.IntentMatchedInfo;
import com.evrotia.golauncher.common.folder.FolderInfo;
import com.evrotia.golauncher.common.folder.FolderableItemInfo;
import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.diy.screen.icon.ScreenAppItem;
import com.evrotia.golauncher.diy.screen.icon.ScreenContainer;
import com.evrotia.golauncher.diy.screen.icon.ScreenFolder;
import com.evrotia.golauncher.diy.screen.ui.GLDockLineLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Data manager for screen function
 */
public interface ScreenDataManager {

    void reloadScreens();

    /**
     * Items are grouped in a SparseArray keyed by int, each value a list of ViewBindableInfo.
     */
    SparseArray<ArrayList<ViewBindableInfo>> getScreenItemsMap();

    /**
     * Takes a column and a row, while addShortcutAt takes a page and an index.
     */
    void addItemAt(ViewBindableInfo info, int column, int row);

    void addShortcutAt(ViewBindableInfo info, int page, int index);

    void moveItemAt(ViewBindableInfo info, int from, int to);

    void mergeIntoFolder(ViewBindableInfo info, ViewBindableInfo target, int layout,
            ScreenFolder folder);

    void addFolder(ViewBindableInfo info, ScreenFolder folder);

    /**
     * Saves the contents of a folder newly placed on the screen (type 0) or the dock (type 1).
     */
    void addFolder(int folderType, ScreenContainer<?> folder);

    void addScreenItemToFolder(ViewBindableInfo info, ScreenFolder folder);

    /**
     * The argument order is the ViewBindableInfo first and the ScreenFolder second, the same as
     * addFolder and addScreenItemToFolder.
     */
    void addDrawerItemToFolder(ViewBindableInfo info, ScreenFolder folder);

    void swapItems(ViewBindableInfo source, ViewBindableInfo target,
            FolderInfo<? extends FolderableItemInfo> folder, int sourceLayout, int targetLayout);

    void combineItems(ViewBindableInfo op1, ViewBindableInfo op2, int screenIndex,
            ScreenFolder dockIndex);

    /**
     * Takes the same arguments as combineItems plus a FolderInfo. addFolderWithCallback likewise
     * adds a FolderInfo to the two-argument addFolder.
     */
    void mergeIntoFolderWithCallback(ViewBindableInfo info, ViewBindableInfo combined,
            int screenIndex,
            ScreenFolder dockIndex, FolderInfo<? extends FolderableItemInfo> callback);

    void addFolderWithCallback(ViewBindableInfo info, ScreenFolder dockIndex,
            FolderInfo<? extends FolderableItemInfo> callback);

    public void replaceItem(ViewBindableInfo added, ViewBindableInfo info,
            int screenIndex);

    public void replaceItemWithSpan(ViewBindableInfo added,
            ViewBindableInfo newItem, int screen, int position);

    /**
     * Returns a boolean for a candidate item, given its top, left and right neighbours, a screen,
     * a position and the placeByRes flag.
     */
    boolean checkPlacement(ViewBindableInfo added, ViewBindableInfo top, ViewBindableInfo left,
            ViewBindableInfo right, int screen, int position,
            boolean placeByRes);

    ArrayList<IntentMatchedInfo> getAppInfos();

    List<ScreenAppItem> getAppsByPackage(String packageName);

    void updateDockPage(int pageIndex);

    /**
     * Both dock removal methods take a deleteRecords flag; this one also takes a page.
     */
    void removeFromDockPage(ViewBindableInfo item, int page, boolean deleteRecords);

    void setItemCallback(ScreenItemCallback listener);

    void setDockLayout(GLDockLineLayout dockLayout);

    void removeFromDock(ViewBindableInfo item, boolean deleteRecords);

    List<ScreenFolder> getFolders();

    /**
     * Takes four items, then a line and an index, then a fromFolder flag.
     */
    void moveToDock(ViewBindableInfo outItem, ViewBindableInfo dockItem, ViewBindableInfo dragged,
            ViewBindableInfo inItem, int line, int index, boolean fromFolder);
}
