/*
 * Coordinates the launcher's workspace pages and dock with the shared screen data: it keeps weak
 * references to the screen, workspace and dock views and routes placement, removal and query calls
 * to iconData for workspace items and folderData for dock pages held in a SparseArray by integer
 * key. App-removal events arrive through the AppChangeHandler registered in the constructor and
 * are applied to workspace items, workspace folders, dock items and dock folders in that order.
 * The refreshing flag links showWorkspace, notifyScreenChanged and notifyScreenShown.
 * setWorkspace, setDock and addCallback must run before the methods that dereference those fields
 * directly.
 */
package com.evrotia.golauncher.diy.screen;

import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.SparseArray;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.LauncherLifecycle;
import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.app.info.BaseAppInfo;
import com.evrotia.golauncher.common.folder.FolderInfo;
import com.evrotia.golauncher.common.folder.FolderableItemInfo;
import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.data.IdGenerator;
import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;
import com.evrotia.golauncher.diy.folder.FolderContentListener;
import com.evrotia.golauncher.diy.folder.FolderManager;
import com.evrotia.golauncher.diy.screen.helper.CellViewHelper;
import com.evrotia.golauncher.diy.screen.icon.BoundedAppItem;
import com.evrotia.golauncher.diy.screen.icon.BoundedFolder;
import com.evrotia.golauncher.diy.screen.icon.BoundsAccessor;
import com.evrotia.golauncher.diy.screen.icon.Identity;
import com.evrotia.golauncher.diy.screen.icon.ScreenAppItem;
import com.evrotia.golauncher.diy.screen.icon.ScreenFolder;
import com.evrotia.golauncher.diy.screen.ui.GLCellLayout;
import com.evrotia.golauncher.diy.screen.ui.GLDock;
import com.evrotia.golauncher.diy.screen.ui.GLScreen;
import com.evrotia.golauncher.diy.screen.ui.GLWorkspace;
import com.evrotia.golauncher.widget.info.WidgetItemBase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class ScreenManager implements LauncherLifecycle, ScreenCallbackRegistry {
    /**
     * Weak references keep this long-lived manager from holding views alive; each use calls get(),
     * and most uses check the result for null.
     */
    private WeakReference<GLScreen> screenRef;
    private WeakReference<GLWorkspace> workspaceRef;
    private WeakReference<GLDock> dockRef;
    private ScreenCallback callback;
    /**
     * True from showWorkspace until the next notifyScreenShown; while set, the callback gets
     * neither onScreenLoaded nor onScreenShown, and showWorkspace does nothing.
     */
    private boolean refreshing = false;
    /**
     * When true, onPause calls showWorkspace instead of pausing the workspace, then clears it.
     */
    private boolean needsRefresh = false;

    /**
     * Package-visible so the folder callbacks can delete items through it; ScreenProvider returns
     * the same object for iconData, folderData and folderManager.
     */
    ScreenController iconData;
    ScreenDataManager folderData;
    private FolderContentListener folderManager;

    ScreenManager() {
        iconData = ScreenProvider.getIconData();
        folderData = ScreenProvider.getFolderData();
        folderManager = ScreenProvider.getFolderManager();

        // Registered in the constructor, so app-removal events reach this manager from the start.
        registerListener();
    }

    public void setScreen(GLScreen screen) {
        this.screenRef = new WeakReference<GLScreen>(screen);
    }

    public void setWorkspace(GLWorkspace workspace) {
        this.workspaceRef = new WeakReference<GLWorkspace>(workspace);
    }

    public void setDock(GLDock dock) {
        this.dockRef = new WeakReference<GLDock>(dock);
    }

    private void registerListener() {
        AppChangeHandler handler = new AppChangeHandler(this);
        AppGlobals.getAppManager().addListener(handler);
    }

    /**
     * Clears a package in four passes: workspace items, workspace folder contents, dock items and
     * dock folder contents. Folder contents go to folderManager.onItemMoved with a callback that
     * deletes or undocks the folder once it changes. packageName must not be null, as
     * packageName.equals is called on it.
     */
    void removePackageIcons(String packageName) {
        ArrayList<ViewBindableInfo> screenItems = iconData.getItemsByPackage(packageName);
        if (screenItems != null) {
            for (ViewBindableInfo item : screenItems) {
                // An item is kept only when it is a widget and the package is the launcher's own;
                // every other listed item is deleted.
                if (!AppGlobals.getContext().getPackageName().equals(packageName)
                        || !(item instanceof WidgetItemBase)) {
                    iconData.deleteItem(item);
                }
            }
        }

        Collection<BoundedFolder> folderViews = iconData.getFolderViews();
        for (BoundedFolder folder : folderViews) {
            Collection<BoundedAppItem> contents = folder.getContents();
            for (BoundedAppItem content : contents) {
                // The content's package comes from the intent's component first and then from
                // intent.getPackage(); it stays null when there is no info or intent.
                String pkgName = null;
                BaseAppInfo appInfo = content.getInvokableInfo();
                if (appInfo != null) {
                    Intent intent = appInfo.getIntent();
                    ComponentName cn = null;
                    if (intent != null) {
                        cn = intent.getComponent();
                    }

                    if (cn != null) {
                        pkgName = cn.getPackageName();
                    }

                    if (pkgName == null && intent != null) {
                        pkgName = intent.getPackage();
                    }
                }
                // Contents with no invokable info are removed too, whatever package is being
                // cleared.
                if (packageName.equals(pkgName) || appInfo == null) {
                    folderManager.onItemMoved(content, folder, new ScreenRemoveCallback(this, folder), true);
                }
            }
        }

        // Dock items of the package are removed from the dock directly; dock folders are handled
        // in the next pass.
        List<ScreenAppItem> list = folderData.getAppsByPackage(packageName);
        if (list != null) {
            for (ScreenAppItem app : list) {
                folderData.removeFromDock(app, true);
            }
        }

        List<ScreenFolder> folders = folderData.getFolders();
        for (ScreenFolder folder : folders) {
            Collection<ScreenAppItem> contents = folder.getContents();
            for (ScreenAppItem content : contents) {
                // Only intent.getPackage() is compared here. Contents without invokable info
                // or an intent are skipped.
                if (content.getInvokableInfo() != null && content.getInvokableInfo().getIntent() != null
                        && packageName.equals(content.getInvokableInfo().getIntent().getPackage())) {
                    folderManager.onItemMoved(content, folder, new FolderRefreshCallback(this, folder),
                            true);
                }
            }
        }
    }

    /**
     * Prefers intent.getPackage() and falls back to the component's package, the reverse of the
     * order used in the folder pass of removePackageIcons; returns null when there is no intent.
     */
    private String getPackageName(AppInfo info) {
        String pkgName = null;
        Intent intent = info.getIntent();
        if (intent != null) {
            pkgName = intent.getPackage();
            if (pkgName == null) {
                ComponentName name = intent.getComponent();
                if (name != null) {
                    pkgName = name.getPackageName();
                }
            }
        }
        return pkgName;
    }

    /**
     * For each removed app, deletes workspace items of its package, then takes it out of workspace
     * folders, dock pages and dock folders, and finally resets FolderManager with the whole list
     * unless its state is 2. An empty list returns before any of this, the reset included.
     */
    void removeAppIcons(ArrayList<AppInfo> apps) {
        if (apps.isEmpty()) {
            return;
        }
        for (AppInfo info : apps) {
            String packageName = getPackageName(info);
            ArrayList<ViewBindableInfo> screenItems = iconData.getItemsByPackage(packageName);
            if (screenItems != null) {
                for (ViewBindableInfo item : screenItems) {
                    // Same rule as in removePackageIcons: only the launcher's own widgets survive.
                    if (!AppGlobals.getContext().getPackageName().equals(packageName)
                            || !(item instanceof WidgetItemBase)) {
                        iconData.deleteItem(item);
                    }
                }
            }

            Collection<BoundedFolder> folderViews = iconData.getFolderViews();
            for (BoundedFolder folder : folderViews) {
                Collection<BoundedAppItem> contents = folder.getContents();
                for (BoundedAppItem content : contents) {
                    // Only contents whose getIndex() is 0 are compared, and by reference, so an
                    // equal but distinct AppInfo object is not matched.
                    if (content.getIndex() == 0) {
                        if (info == (AppInfo) content.getInvokableInfo()) {
                            folderManager.onItemMoved(content, folder, new ScreenAppRemoveCallback(this,
                                    folder), true);
                        }
                    }
                }
            }

            SparseArray<ArrayList<ViewBindableInfo>> screens = folderData.getScreenItemsMap();
            // Keys are visited by position; each key is the page id handed to removeFromDockPage
            // and FolderItemCallback.
            int screenSize = screens.size();

            for (int i = 0; i < screenSize; i++) {
                int id = screens.keyAt(i);

                // The page list is copied so removals from the live list during the loop do not
                // disturb iteration.
                ArrayList<ViewBindableInfo> screen = new ArrayList<ViewBindableInfo>(screens.get(id));
                for (ViewBindableInfo item : screen) {
                    if (item instanceof ScreenAppItem) {
                        ScreenAppItem app = (ScreenAppItem) item;
                        if (app.getIndex() == 0) {
                            if (info == (AppInfo) app.getInvokableInfo()) {
                                folderData.removeFromDockPage(item, id, true);
                            }
                        }
                    } else if (item instanceof ScreenFolder) {
                        ScreenFolder folder = (ScreenFolder) item;
                        Collection<ScreenAppItem> contents = folder.getContents();
                        for (ScreenAppItem content : contents) {
                            if (content.getIndex() == 0) {
                                if (info == (AppInfo) content.getInvokableInfo()) {
                                    // Once the folder changes, the callback removes it from
                                    // dock page id.
                                    folderManager.onItemMoved(content, folder,
                                            new FolderItemCallback(this, folder, id), true);
                                }
                            }
                        }
                    }
                }
            }
        }

        // With state 2 the reset is skipped; any other state resets FolderManager and passes it
        // the full removed list.
        if (FolderManager.getInstance().getState() != 2) {
            FolderManager.getInstance().reset();
            FolderManager.getInstance().updateApps(apps);
        }
    }

    public void loadWorkspace() {
        iconData.restoreScreens();
    }

    public void loadDock() {
        folderData.reloadScreens();
    }

    /**
     * Runs only while the workspace exists and is not showing: it reports onScreenLoaded unless
     * showWorkspace started this show, then binds the pages.
     */
    @Override
    public void notifyScreenChanged() {
        // workspaceRef itself is not null-checked, so setWorkspace must have run; callback must
        // likewise be set through addCallback.
        GLWorkspace workspace = workspaceRef.get();
        if (null != workspace && !workspace.isShowing()) {
            if (!refreshing) {
                callback.onScreenLoaded();
            }

            loadWorkspace(workspace);
        }
    }

    /**
     * Ends a show: the callback hears onScreenShown only for shows not started by showWorkspace,
     * and the flag is cleared either way so the next showWorkspace can run.
     */
    public void notifyScreenShown() {
        if (!refreshing) {
            callback.onScreenShown();
        }

        refreshing = false;
    }

    /**
     * 1 while the workspace pages are shown, else 0.
     */
    public int getState() {
        return isWorkspaceShowing() ? 1 : 0;
    }

    public boolean isWorkspaceShowing() {
        GLWorkspace workspace = workspaceRef.get();
        if (null != workspace) {
            return workspace.isShowing();
        }

        return false;
    }

    /**
     * Gives the workspace the full screen list, then one ScreenPageInfo per screen that has an
     * item list, and starts the folder animation with them. pageIndex is the screen's position in
     * the full list, so with three screens where the second has no list, the pages get indexes 0
     * and 2.
     */
    private void loadWorkspace(GLWorkspace workspace) {
        if (workspace == null) {
            return;
        }

        ArrayList<Identity> screens = iconData.getScreens();
        workspace.setScreens(screens);

        LinkedList<ScreenPageInfo> lists = new LinkedList<ScreenPageInfo>();
        int index = 0;
        for (Identity id : screens) {
            ArrayList<ViewBindableInfo> screenItems = iconData.getItemsByScreen(id.getId());
            if (screenItems != null) {
                ScreenPageInfo pageInfo = new ScreenPageInfo();
                pageInfo.items.addAll(screenItems);
                pageInfo.pageIndex = index;
                lists.addLast(pageInfo);
            }

            // Incremented for every screen, skipped ones included, to keep pageIndex aligned with
            // the workspace screens.
            ++index;
        }
        workspace.startFolderAnimation(lists);
    }

    @Override
    public void notifyScreenReset() {
        // Does nothing without a dock. Order: onDockBindStarted, then dock lines rebuilt from the
        // screen items map, then updated callback.
        GLDock dock = dockRef.get();
        if (null != dock) {
            callback.onDockBindStarted();

            dock.bindItems(folderData.getScreenItemsMap());

            callback.onScreenUpdated();
        }
    }

    @Override
    public void addCallback(ScreenCallback callback) {
        // Holds a single callback; a later call replaces the earlier one.
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onSaveState(Bundle outState) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onRestart() {

    }

    /**
     * Cleans the workspace, then clears both view references without a null check, so setWorkspace
     * and setDock must have run; the screen reference is left set.
     */
    @Override
    public void onDestroy() {
        resetWorkspace();
        workspaceRef.clear();
        dockRef.clear();
    }

    public void resetWorkspace() {
        GLWorkspace workspace = workspaceRef.get();
        if (null != workspace) {
            workspace.cleanup();
        }
    }

    @Override
    public void onPause() {
        GLWorkspace workspace = workspaceRef.get();
        if (null != workspace) {
            if (needsRefresh) {
                showWorkspace();
                needsRefresh = false;
            } else {
                workspace.onScreenPause();
            }
        }
    }

    /**
     * Asks each present view in turn and ORs the answers: the screen's back handling, the
     * workspace's returnFalse and the dock's animating state. Because |= always evaluates its
     * right side, every present view is asked even after one has returned true.
     */
    @Override
    public boolean onNewIntent(Intent intent) {
        boolean bret = false;
        GLScreen screen = screenRef.get();
        if (null != screen) {
            bret = screen.onBackPressedInternal();
        }

        GLWorkspace work = workspaceRef.get();
        if (null != work) {
            bret |= work.returnFalse();
        }

        GLDock dock = dockRef.get();
        if (null != dock) {
            bret |= dock.isAnimating();
        }

        return bret;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onUserLeave() {

    }

    public void notifyScreen(int state, Bundle bundle) {
        GLScreen screen = screenRef.get();
        if (null != screen) {
            screen.setIndicatorState(state, bundle);
        }
    }

    public void setCurrentScreen(int screen) {
        GLWorkspace workspace = workspaceRef.get();
        if (null != workspace) {
            workspace.setCurrentScreenAnimated(screen, false, -1);
        }
    }

    public void showDefaultScreen() {
        // The default screen is index 1.
        setCurrentScreen(1);
    }

    /**
     * -1 when no workspace is held; findEmptyCell, which also needs the workspace, then returns
     * false for it.
     */
    public int getCurrentScreen() {
        GLWorkspace workspace = workspaceRef.get();
        if (null != workspace) {
            return workspace.getCurrentScreen();
        }

        return -1;
    }

    /**
     * Returns null, not an empty list, without a workspace; each child is cast to GLCellLayout, so
     * every workspace child must be one.
     */
    public ArrayList<GLCellLayout> getCellLayouts() {
        GLWorkspace workspace = workspaceRef.get();
        ArrayList<GLCellLayout> list = null;
        if (null != workspace) {
            list = new ArrayList<GLCellLayout>();
            for (int i = 0; i < workspace.getChildCount(); i++) {
                GLCellLayout layout = (GLCellLayout) workspace.getChildAt(i);
                list.add(layout);
            }
        }
        return list;
    }

    public GLCellLayout getCellLayout(int index) {
        GLWorkspace workspace = workspaceRef.get();
        if (null != workspace) {
            return (GLCellLayout) workspace.getChildAt(index);
        }
        return null;
    }

    /**
     * Counts the screens in iconData, not the workspace's child views.
     */
    public int getScreenCount() {
        ArrayList<Identity> screens = iconData.getScreens();
        return screens.size();
    }

    /**
     * Hands xy to CellViewHelper.isRegionFree, and findFreePosition later reads the cell from it.
     * xy needs at least two slots, or IllegalArgumentException is thrown. Screen 0 is never
     * searched and gives false, as does a missing workspace.
     */
    public boolean findEmptyCell(int[] xy, int xCount, int yCount, int screen) {
        if (xy.length < 2) {
            throw new IllegalArgumentException("the size of xy must bigger than 2");
        }

        if (screen != 0) {
            GLWorkspace workspace = workspaceRef.get();
            if (null != workspace) {
                return CellViewHelper.isRegionFree(xy, xCount, yCount, screen, workspace);
            }
        }

        return false;
    }

    /**
     * If the item is on the current screen, its own x and y go into xy and true is returned;
     * otherwise a free 1x1 cell is searched on the current screen only. childInfo must implement
     * BoundsAccessor.
     */
    public boolean findPositionFor(ViewBindableInfo childInfo, int[] xy) {
        if (iconData.getScreenIndexOf(childInfo) == getCurrentScreen()) {
            xy[0] = ((BoundsAccessor) childInfo).getX();
            xy[1] = ((BoundsAccessor) childInfo).getY();
            return true;
        } else {
            return findEmptyCell(xy, 1, 1, getCurrentScreen());
        }
    }

    public boolean placeItem(ViewBindableInfo childInfo) {
        int screen = findFreePosition(childInfo);
        if (screen >= 0) {
            placeItemOnScreen(screen, childInfo);

            return true;
        }

        return false;
    }

    /**
     * The search of placeItem without the placing: the item takes the free cell found and the
     * screen is returned, or -1 when no screen has room.
     */
    public int findFreePosition(ViewBindableInfo childInfo) {
        // The current screen is tried first, then every other screen in index order; findEmptyCell
        // rejects screen 0, so index 0 never matches. Example: with four screens and screen 2
        // current and full, screen 2 is tried first, then 0, 1 and 3.
        int screen = getCurrentScreen();
        int[] pos = new int[2];
        // The item's size in cells comes from its bounds, so a 2x1 item needs a 2x1 free region.
        final int cellWidth = ((BoundsAccessor) childInfo).getWidth();
        final int cellHeight = ((BoundsAccessor) childInfo).getHeight();
        boolean found = findEmptyCell(pos, cellWidth, cellHeight, screen);
        if (!found) {
            final int screenCount = getScreenCount();

            for (int i = 0; i < screenCount; i++) {
                if (i != screen) {
                    found = findEmptyCell(pos, cellWidth, cellHeight, i);
                    if (found) {
                        screen = i;
                        break;
                    }
                }
            }
        }
        if (found) {
            ((BoundsAccessor) childInfo).setX(pos[0]);
            ((BoundsAccessor) childInfo).setY(pos[1]);
            return screen;
        }

        return -1;
    }

    public void placeItemOnScreen(int screen, ViewBindableInfo child) {
        iconData.addItem(screen, child);
    }

    public void insertScreen(int screen) {
        iconData.insertScreen(screen);
    }

    public void appendScreen() {
        // The count is the index just past the last screen, so the new screen is added at the end.
        int screen = getScreenCount();
        insertScreen(screen);
    }

    public void moveScreen(int src, int dst) {
        iconData.moveScreen(src, dst);
    }

    public void removeScreen(int screen) {
        iconData.removeScreen(screen);
    }

    public void removeItem(ViewBindableInfo child) {
        iconData.deleteItem(child);
    }

    public void setWorkspaceCurrentScreen(int index) {
        GLWorkspace workspace = workspaceRef.get();
        if (workspace != null) {
            workspace.setCurrentScreen(index);
        }
    }

    public void setScreenVisible(boolean visible) {
        GLScreen screen = screenRef.get();
        if (screen != null) {
            screen.setWorkspaceVisibleState(visible);
        }
    }

    /**
     * 获取workspace上的apps
     * 
     * @return arraylist for appinfo.
     */
    public ArrayList<AppInfo> getAppsInScreens() {
        ArrayList<AppInfo> screenInfos = new ArrayList<AppInfo>();
        long secondScreenId = iconData.getSecondScreenId();
        ArrayList<ViewBindableInfo> virtualElements = iconData.getItemsByScreen(secondScreenId);
        if (virtualElements != null) {
            for (ViewBindableInfo virtualElement : virtualElements) {
                if (virtualElement instanceof BoundedAppItem) {
                    BoundedAppItem appView = (BoundedAppItem) virtualElement;
                    if (appView.getInvokableInfo() instanceof AppInfo) {
                        AppInfo info = (AppInfo) appView.getInvokableInfo();
                        if (screenInfos.contains(info)) {
                            continue;
                        } else {
                            screenInfos.add(info);
                        }
                    }

                } else if (virtualElement instanceof BoundedFolder) {
                    final BoundedFolder folder = (BoundedFolder) virtualElement;
                    Collection<BoundedAppItem> contents = folder.getContents();
                    for (BoundedAppItem appView : contents) {
                        if (appView.getInvokableInfo() instanceof AppInfo) {
                            AppInfo info = (AppInfo) appView.getInvokableInfo();
                            if (screenInfos.contains(info)) {
                                continue;
                            } else {
                                screenInfos.add(info);
                            }
                        }
                    }
                }
            }
        }
        return screenInfos;
    }

    /**
     * Collects in the same way from the page with key 0 only. That page must exist:
     * SparseArray.get returns null for a missing key, and the loop would then throw.
     */
    public ArrayList<AppInfo> getDockApps() {
        ArrayList<AppInfo> dockInfos = new ArrayList<AppInfo>();
        SparseArray<ArrayList<ViewBindableInfo>> screens = folderData.getScreenItemsMap();
        ArrayList<ViewBindableInfo> dock = screens.get(0);
        for (ViewBindableInfo appView : dock) {
            if (appView instanceof ScreenAppItem) {
                ScreenAppItem screenItem = (ScreenAppItem) appView;
                if (screenItem.getInvokableInfo() instanceof AppInfo) {
                    AppInfo info = (AppInfo) screenItem.getInvokableInfo();
                    if (dockInfos.contains(info)) {
                        continue;
                    } else {
                        dockInfos.add(info);
                    }
                }

            } else if (appView instanceof ScreenFolder) {
                ScreenFolder folder = (ScreenFolder) appView;
                Collection<ScreenAppItem> contents = folder.getContents();
                for (ScreenAppItem screenItem : contents) {
                    if (screenItem.getInvokableInfo() instanceof AppInfo) {
                        AppInfo info = (AppInfo) screenItem.getInvokableInfo();
                        if (dockInfos.contains(info)) {
                            continue;
                        } else {
                            dockInfos.add(info);
                        }
                    }
                }
            }
        }
        return dockInfos;
    }

    /**
     * 添加/替换item到dock上
     */
    public void addToDock(ViewBindableInfo child, int index) {
        ViewBindableInfo newChild = null;
        FolderInfo<?> folderInfo = null;
        if (child instanceof BoundedAppItem) {
            folderInfo = ((BoundedAppItem) child).getInFolderIconInfo();
            newChild = new ScreenAppItem(IdGenerator.generateId(), (BoundedAppItem) child);
        } else if (child instanceof FunAppIconInfo) {
            newChild = new ScreenAppItem(IdGenerator.generateId(), (FunAppIconInfo) child);
        } else {
            newChild = child;
            folderInfo = ((ScreenAppItem) newChild).getInFolderIconInfo();
        }

        // dockRef is not null-checked here, so the dock must be set and still alive.
        int line = dockRef.get().getCurrentLineIndex();
        folderData.swapItems(child, newChild, folderInfo, line, index);
    }

    public void addFolderWithCallback(FolderableItemInfo info, ScreenFolder toDst,
            FolderInfo<? extends FolderableItemInfo> fromDst) {
        folderData.addFolderWithCallback(info, toDst, fromDst);
    }

    public ScreenFolder mergeIntoNewFolder(FolderableItemInfo info, FolderableItemInfo toDst,
            int state, FolderInfo<?> fromDst) {
        // The new folder gets a fresh id and is returned after being passed to
        // mergeIntoFolderWithCallback.
        ScreenFolder folder = new ScreenFolder(IdGenerator.generateId());
        folderData.mergeIntoFolderWithCallback(info, toDst, state, folder, fromDst);
        return folder;
    }

    public void hideAll() {
        GLWorkspace workspace = workspaceRef.get();
        if (null != workspace) {
            workspace.setVisible(false);
        }

        GLDock dock = dockRef.get();
        if (null != dock) {
            dock.setShown(false, true, new Object[0]);
        }
    }

    /**
     * Skips when a show is already under way or the workspace is visible. Cell dimensions are
     * applied and the layout reset before notifyScreenChanged, which sees refreshing set and skips
     * onScreenLoaded.
     */
    public void showWorkspace() {
        GLWorkspace workspace = workspaceRef.get();
        if (null != workspace && !refreshing && !workspace.isShowing()) {
            refreshing = true;
            ScreenDimens.applyCellLayoutRes();
            workspace.resetLayout();

            notifyScreenChanged();
        }
    }

    public boolean isWorkspaceAnimating() {
        // Unlike the other methods, this also copes with setWorkspace never having been called.
        if (null != workspaceRef) {
            GLWorkspace workspace = workspaceRef.get();
            if (null != workspace) {
                return workspace.isAnimating();
            }
        }

        return false;
    }

    public int indexInDock(ViewBindableInfo info) {
        GLDock dock = dockRef.get();
        if (null != dock) {
            // -1 when the dock is gone; otherwise the dock's own index of the item.
            return dock.indexOfItem(info);
        }
        return -1;
    }

    /**
     * Looks the item up in the dock page keyed by screen; -1 if that page is missing or the item
     * is absent.
     */
    public int indexInFolder(int screen, ViewBindableInfo info) {
        SparseArray<ArrayList<ViewBindableInfo>> screens = folderData.getScreenItemsMap();
        ArrayList<ViewBindableInfo> items = screens.get(screen);
        if (items != null) {
            return items.indexOf(info);
        }

        return -1;
    }

    public int getDockChildCount() {
        // Counts only the current dock line, and the dock is not null-checked.
        return dockRef.get().getCurrentLine().getChildCount();
    }

    public int getFolderSize(int screen) {
        SparseArray<ArrayList<ViewBindableInfo>> screens = folderData.getScreenItemsMap();
        ArrayList<ViewBindableInfo> items = screens.get(screen);
        // 0 when no page has that key.
        if (items != null) {
            return items.size();
        }

        return 0;
    }

    public void placeFolder(ScreenAppItem toInfo, int pos) {
        // The cell is cleared first. Type 1 is added at pos on the current dock line with its
        // shortcut record; any other type is added there.
        dockRef.get().getCurrentLine().setPendingAnimIndex(pos);

        switch (toInfo.getIndex()) {
            case 1:
                folderData.addShortcutAt(toInfo, dockRef.get().getCurrentLineIndex(), pos);
                break;

            default:
                folderData.addItemAt(toInfo, dockRef.get().getCurrentLineIndex(), pos);
                break;
        }
    }

    public void setWorkspaceFlag(boolean flag) {
        GLWorkspace workspace = workspaceRef.get();
        if (workspace != null) {
            workspace.setChildrenDrawingCache(flag);
        }
    }

    public void setTouchEnabled(boolean enable) {
        GLWorkspace workspace = workspaceRef.get();
        if (workspace != null) {
            // setDragging is static, so the workspace instance is only checked for presence;
            // nothing happens when it is gone.
            GLWorkspace.setDragging(enable);
        }
    }
}
