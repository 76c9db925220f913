/*
 * Adapts AppDrawerApi and FolderContentListener onto the data-layer manager of the same simple
 * name in the manager package. Most calls delegate to it one to one, and folder content events are
 * turned into item moves. Deleting a folder and sorting asynchronously show a progress indicator.
 * Both finish through ManagerHandler message 0, which hides the progress and refreshes the drawer
 * grids.
 */
package com.evrotia.golauncher.diy.appdrawer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.common.folder.FolderInfo;
import com.evrotia.golauncher.common.folder.FolderListener;
import com.evrotia.golauncher.common.folder.FolderableItemInfo;
import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;
import com.evrotia.golauncher.diy.appdrawer.info.FunFolderIconInfo;
import com.evrotia.golauncher.diy.appdrawer.info.FunIconInfo;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawerFolderIcon;
import com.evrotia.golauncher.diy.folder.FolderContentListener;
import com.evrotia.golauncher.diy.folder.FolderRefreshListener;
import com.evrotia.golauncher.thread.GoLauncherThreadExecutorProxy;

import java.util.ArrayList;
import java.util.List;

public class AppDrawerManager implements AppDrawerApi, FolderContentListener {
    /**
     * Android's Handler binds to the Looper of the thread that builds this manager, and creation
     * fails if that thread has none. ManagerHandler and SortTask both go through this field.
     */
    Handler handler = new ManagerHandler(this);
    /**
     * Fully qualified because it shares this class's simple name. It owns the item list, the
     * folders and the persistence.
     */
    com.evrotia.golauncher.diy.appdrawer.manager.AppDrawerManager dataSource;

    AppDrawerManager(Context context) {
        dataSource = new com.evrotia.golauncher.diy.appdrawer.manager.AppDrawerManager(context);
    }

    @Override
    public void reset() {
        dataSource.loadDrawerLayout();
    }

    @Override
    public void onItemAdded(FolderableItemInfo item, FolderInfo<? extends FolderableItemInfo> folderInfo) {

    }

    /**
     * The folder-listener form casts both items to FunIconInfo and uses the drawer form; any other
     * item type throws ClassCastException.
     */
    @Override
    public void exchangeItems(FolderableItemInfo item1, FolderableItemInfo item2) {
        FunIconInfo iconInfo1 = (FunIconInfo) item1;
        FunIconInfo iconInfo2 = (FunIconInfo) item2;
        exchangeItems(iconInfo1, iconInfo2);
    }

    /**
     * A swap inside a folder is handled the same way as an exchange.
     */
    @Override
    public void onItemSwapped(FolderableItemInfo item1, FolderableItemInfo item2) {

        FunIconInfo iconInfo1 = (FunIconInfo) item1;
        FunIconInfo iconInfo2 = (FunIconInfo) item2;

        exchangeItems(iconInfo1, iconInfo2);
    }

    @Override
    public void onFolderLoaded(FolderInfo<? extends FolderableItemInfo> folderInfo) {

    }

    /**
     * The flag passes straight through. AppListChangeListener sends 1 for installed apps and 2 for
     * removed ones.
     */
    @Override
    public void addApps(ArrayList<AppInfo> apps, int flag) {
        dataSource.refreshApps(apps, flag);
    }

    @Override
    public void updateApp(boolean isAdd, AppInfo info) {
        dataSource.updateApp(isAdd, info);
    }

    @Override
    public void replaceApps(ArrayList<AppInfo> addList, ArrayList<AppInfo> removeList) {
        dataSource.replaceApps(addList, removeList);
    }

    /**
     * Not part of AppDrawerApi; showFolderAt uses it to place a folder at an order.
     */
    public void moveItem(FunIconInfo item, int order) {
        dataSource.moveItem(item, order);
    }

    @Override
    public boolean removeItem(FunIconInfo item) {

        return dataSource.deleteItem(item);
    }

    @Override
    public void exchangeItems(FunIconInfo item1, FunIconInfo item2) {
        // Following the interface, item1 is the dragged item and item2 the one it replaces.
        dataSource.moveItemTo(item1, item2);
    }

    @Override
    public boolean hasData() {
        return dataSource.isImported();
    }

    @Override
    public List<FunIconInfo> getItems() {
        return dataSource.getVisibleItems();
    }

    /**
     * Filters getItems by type in the same order, building a new list on each call. getFolderIcons
     * below does the same for folders.
     */
    @Override
    public ArrayList<FunAppIconInfo> getAppIcons() {
        List<FunIconInfo> items = getItems();
        ArrayList<FunAppIconInfo> icons = new ArrayList<FunAppIconInfo>();
        for (FunIconInfo info : items) {
            if (info instanceof FunAppIconInfo) {
                icons.add(((FunAppIconInfo) info));
            }
        }
        return icons;
    }

    @Override
    public ArrayList<FunFolderIconInfo> getFolderIcons() {
        List<FunIconInfo> items = getItems();
        ArrayList<FunFolderIconInfo> icons = new ArrayList<FunFolderIconInfo>();
        for (FunIconInfo info : items) {
            if (info instanceof FunFolderIconInfo) {
                icons.add(((FunFolderIconInfo) info));
            }
        }
        return icons;
    }

    @Override
    public void onFolderTitleChanged(String title, FolderInfo<? extends FolderableItemInfo> folderInfo) {
        dataSource.renameFolder(title, folderInfo);
    }

    @Override
    public void onItemsAdded(ArrayList<FolderableItemInfo> items, FolderInfo<? extends FolderableItemInfo> folderInfo) {

        for (FolderableItemInfo itemInfo : items) {
            // The target is re-read from the data source on every pass and before the type check.
            // An empty visible list makes get(0) throw IndexOutOfBoundsException.
            FunIconInfo appToAdd = dataSource.getVisibleItems().get(0);//移到第一个图标的位置
            if (itemInfo instanceof FunIconInfo) {
                FunIconInfo app = (FunIconInfo) itemInfo;
                dataSource.moveItemTo(app, appToAdd);
            }
        }

    }

    @Override
    public void onItemsRemoved(ArrayList<FolderableItemInfo> items, FolderInfo<? extends FolderableItemInfo> folderInfo) {
        for (FolderableItemInfo itemInfo : items) {
            // Items move only when both the item and the folder are FunIconInfo. The folder is
            // then cast to FunFolderIconInfo, and an empty folder leaves the item where it is.
            if (itemInfo instanceof FunIconInfo && folderInfo instanceof FunIconInfo) {
                FunFolderIconInfo iconInfo = (FunFolderIconInfo) folderInfo;

                ArrayList<FunAppIconInfo> contents = iconInfo.getContents();
                if (!contents.isEmpty()) {
                    FunIconInfo app = (FunIconInfo) itemInfo;
                    FunIconInfo appToAdd = contents.get(contents.size() - 1);//移到文件夹内最后一个图标的位置
                    dataSource.moveItemTo(app, appToAdd);
                }
            }

        }
    }

    @Override
    public void showFolderAt(FunFolderIconInfo iconInfo, int order) {
        moveItem(iconInfo, order);
    }

    @Override
    public boolean deleteFolder(FunFolderIconInfo src) {
        // Progress is shown at once. The delete runs on this thread, and its result is returned
        // straight away, while ManagerHandler hides the progress and refreshes the grids 300 ms
        // later.
        AppGlobals.getDiyHost().showProgress();

        boolean res = removeItem(src);
        Message msg = handler.obtainMessage(0);

        handler.sendMessageDelayed(msg, 300);
        return res;
    }

    @Override
    public void onFolderPositionChanged(int position, FolderInfo<? extends FolderableItemInfo> folderInfo) {
    }

    @Override
    public void onItemMoved(FolderableItemInfo folderInfo, FolderInfo<? extends FolderableItemInfo> folderInfo1, FolderListener folderListener, boolean between) {
    }

    @Override
    public FunAppIconInfo findAppIcon(AppInfo appInfo) {
        return dataSource.getAppIcon(appInfo);
    }

    /**
     * The async path reloads on the "func_sort" executor and finishes through SortTask's message.
     * The sync path reloads and hides the progress on the calling thread but does not refresh the
     * controller's grids.
     */
    @Override
    public void sortApps(boolean asyn) {
        AppGlobals.getDiyHost().showProgress();
        if (asyn) {
            GoLauncherThreadExecutorProxy.execute(new SortTask(this),"func_sort");
        } else {
            dataSource.reload(true);
            AppGlobals.getDiyHost().hideProgress();
        }
    }

    @Override
    public boolean hasDesktopData() {
        return dataSource.hasDesktopData();
    }

    /**
     * Reloads the data source's desktop map; the drawer view is not redrawn here.
     */
    @Override
    public void refresh() {
        dataSource.loadDesktopMap();
    }

    @Override
    public void setRefreshListener(FolderRefreshListener refreshListener) {

    }

    @Override
    public ArrayList<FunAppIconInfo> getFolderApps(long folderId) {
        return dataSource.getFolderContents(folderId);
    }

    @Override
    public void removeAppFromFolder(long folderId, FunAppIconInfo icon) {
        dataSource.removeFromFolder(folderId, icon);
    }

    /**
     * Redraws only the view bound to the folder. A null info or an unbound folder does nothing,
     * and the bound view must be a GLAppDrawerFolderIcon.
     */
    @Override
    public void refreshFolderIcon(FunFolderIconInfo folderIconInfo) {
        if (folderIconInfo != null) {
            GLAppDrawerFolderIcon view = (GLAppDrawerFolderIcon) folderIconInfo.getBindView();
            if (view != null) {
                view.refreshContent();
            }
        }
    }
}
