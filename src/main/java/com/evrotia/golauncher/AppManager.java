/*
 * Keeps an in-memory index of launchable apps and built-in shortcut actions in step with the
 * package manager and a local app database, and tells registered AppInfoListener objects about
 * changes. loadInstalledApps merges saved database records with the installed launcher activities
 * once. loadAllAppTitles and loadAllAppIcons then fill in titles with pinyin and icons, using
 * cached icon bytes where they are still valid. Package broadcasts enter through
 * handlePackageEvent and wait in pendingTasks until settings are ready, when runPendingTasks
 * drains them. They are then dispatched to the added, removed, replaced and component-changed
 * handlers, which edit the index and database between openDatabase and closeDatabase, always
 * followed by clearDatabase.
 */
package com.evrotia.golauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;

import com.evrotia.golauncher.app.db.AppDatabase;
import com.evrotia.golauncher.app.db.AppRecord;
import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.app.info.BaseAppInfo;
import com.evrotia.golauncher.app.info.ResourceAppInfo;
import com.evrotia.golauncher.common.listener.AppInfoListener;
import com.evrotia.golauncher.data.IdGenerator;
import com.evrotia.golauncher.diy.appdrawer.info.FunAppIconInfo;
import com.evrotia.golauncher.diy.drag.DragEndListener;
import com.evrotia.golauncher.diy.drag.DropHandler;
import com.evrotia.golauncher.diy.screen.icon.ScreenItem;
import com.evrotia.golauncher.recent.item.RecentAppItem;
import com.evrotia.golauncher.trigger.item.LaunchableItem;
import com.evrotia.golauncher.sort.PinyinConverter;
import com.evrotia.golauncher.utils.ArrayUtils;
import com.evrotia.golauncher.utils.IconCacheManager;
import com.evrotia.golauncher.utils.PackageUtils;
import com.evrotia.golauncher.utils.PerfTimer;
import com.evrotia.golauncher.utils.ValueUtils;
import com.evrotia.golauncher.thread.GoLauncherThreadExecutorProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppManager implements DragEndListener {
    /**
     * Supplies the package manager, the resources for the placeholder icon and the launcher's own
     * package name.
     */
    Context context;
    /**
     * Shared monitor: loadAllAppTitles holds it while titles are filled and calls notifyAll on it
     * when done, waking any thread that waits on it for titles.
     */
    public static Object lock = new Object();
    /**
     * False while loadAllAppTitles is running and set to true only after every title has been
     * processed; read through isTitlesLoaded.
     */
    boolean titlesLoaded;
    /**
     * Stops loadAppsInBackground from scheduling a second AppRescanTask. Only onSdCardStateChanged
     * resets it, to allow another scan.
     */
    private boolean loadRequested;
    /**
     * Placeholder icon for entries whose real icon is not loaded yet. loadAppIcon and
     * createIconTask compare icons against it by reference to tell whether a real icon is still
     * needed.
     */
    private BitmapDrawable defaultIcon = null;
    /**
     * Placeholder title. loadAppTitle treats a title equal to this text as not yet loaded and
     * fetches the label again.
     */
    private String loadingText = "Loading...";
    private PackageManager packageManager;
    AppDatabase appCache;
    /**
     * When true, isStorageAvailable answers true without asking Environment. Set by storage state
     * 4 and cleared by state 5.
     */
    private boolean storageForced;

    /**
     * Holds every entry, looked up by id, component, package or special action id. It is the only
     * in-memory source of truth for the lookups below.
     */
    AppInfoIndex appInfoStore;
    /**
     * Copy-on-write, so a listener can add or remove listeners during a callback without breaking
     * the loops that notify them.
     */
    CopyOnWriteArrayList<AppInfoListener> listeners;

    /**
     * Makes loadInstalledApps do its merge only on the first call.
     */
    private boolean loaded;

    /**
     * Work received before AppGlobals reports settings ready: deferred package events and rescans.
     * Run in insertion order by runPendingTasks.
     */
    private ArrayList<Runnable> pendingTasks;
    /**
     * Entries whose cached icon bytes must not be used, because the app version changed or the
     * entry came from a record with no installed activity. loadAllAppIcons reloads these and
     * removes them from the set.
     */
    private HashSet<AppInfo> pendingIconUpdates = new HashSet<AppInfo>();

    /**
     * Cleared when loadAllAppIcons starts. Set to true here only when no icon had to be loaded and
     * persisted.
     */
    boolean iconsLoaded;
    /**
     * Packages left out of the app list and ignored in package events; it holds the launcher's own
     * package.
     */
    private HashSet<String> ownPackages = new HashSet<String>();

    byte[] iconLock = new byte[0];

    /**
     * Builds the database helper and index and loads the placeholder icon before any loading
     * method runs. The cast means the stub drawable resource must decode to a BitmapDrawable.
     */
    AppManager(Context context) {
        this.context = context;
        packageManager = this.context.getPackageManager();
        appCache = new AppDatabase(context);
        appInfoStore = new AppInfoIndex();
        new AppPreloader(this.context).init();
        listeners = new CopyOnWriteArrayList<AppInfoListener>();
        pendingTasks = new ArrayList<Runnable>();
        defaultIcon = (BitmapDrawable) context.getResources().getDrawable(
                R.drawable.app_icon_stub_with_bg);
        addOwnPackage();
    }

    private void addOwnPackage() {
        ownPackages.add(context.getPackageName());
    }

    /**
     * 添加app改变监听
     * @param listener
     */
    public void addListener(AppInfoListener listener) {
        // Checking first keeps a listener from being registered twice, so it gets each event only
        // once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 删除app改变监听
     * @param listener
     */
    public void removeListener(AppInfoListener listener) {
        listeners.remove(listener);
    }

    public BitmapDrawable getDefaultIcon() {
        return defaultIcon;
    }

    public String getLoadingText() {
        return loadingText;
    }

    List<ResolveInfo> removeOwnPackages(List<ResolveInfo> apps) {
        // Works on a copy, so the caller's list is left as it was. Only entries whose activity
        // package is in ownPackages are dropped.
        List<ResolveInfo> list = new ArrayList<ResolveInfo>(apps);
        Iterator<ResolveInfo> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (isOwnPackage(iterator.next().activityInfo.packageName)) {
                iterator.remove();
            }
        }
        return list;
    }

    private boolean isOwnPackage(String packageName) {
        return packageName != null && ownPackages.contains(packageName);
    }

    public void loadInstalledApps() {
        // Runs the merge once. The database records come first, so syncWithInstalled can restore
        // ids and counters onto the freshly queried activities.
        if (!loaded) {
            HashMap<ComponentName, AppRecord> appRecords = appCache.loadAppRecords();
            List<ResolveInfo> apps = PackageUtils.getLauncherActivities(context);
            apps = removeOwnPackages(apps);
            syncWithInstalled(appRecords, apps);
            loaded = true;
        }
    }

    public void loadAppsInBackground() {
        // Setting the flag before scheduling means repeated calls queue only one rescan until
        // onSdCardStateChanged clears the flag.
        if (!loadRequested) {
            loadRequested = true;
            GoLauncherThreadExecutorProxy.execute(new AppRescanTask(this));
        }
    }

    // Initialize app info store
    private synchronized void syncWithInstalled(HashMap<ComponentName, AppRecord> appRecords,
            List<ResolveInfo> installedApps) {
        // A null activity list skips everything, including the saved records. Each installed
        // activity that is not indexed yet becomes an entry. A matching record restores its id,
        // flags and counters; with no record, the entry is saved as new. Records left over
        // afterwards belong to built-in actions or to components no longer returned, and are
        // rebuilt from the record alone.
        if (installedApps != null) {
            int size = installedApps.size();
            // The database helper is enabled only for this merge. The finally block switches it
            // off again even if an exception is thrown.
            appCache.setEnabled(true);

            try {
                appCache.openDatabase();

                for (int i = 0; i < size; i++) {
                    ResolveInfo app = installedApps.get(i);
                    if (app == null || app.activityInfo == null
                            || app.activityInfo.packageName == null) {
                        continue;
                    }
                    // Skips activities that already have an entry, so two ResolveInfo objects for
                    // the same component do not produce two entries.
                    AppInfo appInfo = findAppInfoByResolve(app);
                    if (appInfo != null) {
                        // 包含这个app，跳过
                        continue;
                    }
                    appInfo = createAppInfo(app);
                    // Apply saved record
                    AppRecord record = appRecords.remove(appInfo.getIntent().getComponent());
                    if (record != null) {
                        appInfo.setId(record.rowId);
                        appInfo.setNew(record.newFlag);
                        appInfo.setKeepAlive(record.keepAlive);
                        appInfo.setLastInvokeTime(record.lastInvokeTime);
                        appInfo.setInvokeCount(record.invokeCount);
                        appInfo.setIntelligentClassificationId(record.folderClassificationId);
                        // Example: the record says version 10 and the installed package reports
                        // 11. The database row is updated, and the entry is marked so
                        // loadAllAppIcons ignores the old cached icon bytes.
                        if (record.versionCode != appInfo.getVersionCode()) {
                            updateAppInfo(appInfo);
                            pendingIconUpdates.add(appInfo);
                        }
                    } else {
                        appCache.saveAppInfo(appInfo);
                    }
                    appInfoStore.addApp(appInfo);
                }
                HashSet<Integer> disabledActions = new HashSet<Integer>();
                // 比较之前保存在本地的app记录，进行比较
                if (!appRecords.isEmpty()) {
                    Iterator<AppRecord> recordIterator = appRecords.values().iterator();
                    while (recordIterator.hasNext()) {
                        AppRecord appRecord = recordIterator.next();
                        if (appRecord.specialType > -1) {
                            if (appRecord.enabled) {
                                ResourceAppInfo action = ShortcutActionFactory
                                        .createShortcutAction(appRecord.specialType);
                                if (action != null) {
                                    action.setId(appRecord.rowId);
                                    action.setNew(appRecord.newFlag);
                                    action.setKeepAlive(appRecord.keepAlive);
                                    action.setLastInvokeTime(appRecord.lastInvokeTime);
                                    action.setInvokeCount(appRecord.invokeCount);
                                    // The action starts with the placeholder icon. Its real icon
                                    // comes later through loadIcon, which asks the action to
                                    // create it.
                                    action.setIcon(defaultIcon);
                                    action.setIntelligentClassificationId(appRecord.folderClassificationId);
                                    if (appRecord.versionCode != action.getVersionCode()) {
                                        updateAppInfo(action);
                                        pendingIconUpdates.add(action);
                                    }
                                    appInfoStore.addApp(action);
                                } else {
                                    appCache.deleteAppInfoById(appRecord.rowId);
                                }
                            } else {
                                // Collected so the built-in action pass below leaves this id
                                // absent, keeping the user's choice to disable it.
                                disabledActions.add(appRecord.specialType);
                            }
                        } else {
                            // A component with a saved record but no current launcher activity is
                            // still kept. It is built from the record alone, with the placeholder
                            // icon and title and the stored version code, and queued for an icon
                            // reload.
                            Intent intent = createLaunchIntent(appRecord.componentName);
                            AppInfo appInfo = new AppInfo(intent, defaultIcon, loadingText);
                            appInfo.setId(appRecord.rowId);
                            appInfo.setNew(appRecord.newFlag);
                            appInfo.setKeepAlive(appRecord.keepAlive);
                            appInfo.setLastInvokeTime(appRecord.lastInvokeTime);
                            appInfo.setInvokeCount(appRecord.invokeCount);
                            appInfo.setVersionCode(appRecord.versionCode);
                            appInfo.setIntelligentClassificationId(appRecord.folderClassificationId);
                            pendingIconUpdates.add(appInfo);
                            appInfoStore.addApp(appInfo);
                        }
                        // 从表中移除
                        recordIterator.remove();
                    }
                }

                // Makes sure every built-in action id has an entry. Ids neither restored from the
                // database nor stored there as disabled get a fresh action through addAppInfo,
                // which also assigns an id and saves it.
                for (int id : ShortcutActionFactory.actionIds) {
                    ResourceAppInfo defaultApp = findSpecialAppInfoById(id);
                    if (defaultApp == null && !disabledActions.contains(id)) {
                        addAppInfo(ShortcutActionFactory.createShortcutAction(id));
                    }
                }
                // Closing stays inside the try, so it is skipped on failure; clearDatabase in the
                // finally block still runs either way.
                appCache.closeDatabase();
            } finally {
                appCache.clearDatabase();
                appCache.setEnabled(false);
            }
        }
    }

    // ComponentName创建Intent
    private Intent createLaunchIntent(ComponentName componentName) {
        // Installed activities and restored records both get their launch intents here, so their
        // components match when the index looks entries up by component.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setComponent(componentName);
        mainIntent
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return mainIntent;
    }

    // Create an AppInfo object from a ResolveInfo object
    AppInfo createAppInfo(ResolveInfo info) {
        // Returns null unless the activity, its class name, its ApplicationInfo and the package
        // name are all present. The component uses the ApplicationInfo package name.
        if (info != null && info.activityInfo != null) {
            String className = info.activityInfo.name;
            if (className != null && info.activityInfo.applicationInfo != null
                    && info.activityInfo.applicationInfo.packageName != null) {
                Intent mainIntent = createLaunchIntent(new ComponentName(
                        info.activityInfo.applicationInfo.packageName, className));
                AppInfo appInfo = new AppInfo(mainIntent, defaultIcon, loadingText);
                fillAppInfo(appInfo, info);
                return appInfo;
            }
        }
        return null;
    }

    void fillAppInfo(AppInfo appInfo, ResolveInfo info) {
        // Requires activityInfo.applicationInfo to be non-null. Used both for new entries and for
        // refreshing existing ones after a package change.
        ApplicationInfo applicationInfo = info.activityInfo.applicationInfo;
        appInfo.setResolveInfo(info);
        // An entry counts as a system app if it is installed in the system image, or is such an
        // app that has since been updated, which carries FLAG_UPDATED_SYSTEM_APP.
        appInfo.setSysApp((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                || (applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);
        appInfo.setProcessName(info.activityInfo.processName);
        appInfo.setVersionCode(PackageUtils.getVersionCode(context, applicationInfo.packageName));
        // 重置数据
        appInfo.resetApplicationStatus();
    }

    // 根据Resolve信息进行Appinfo的搜索
    private AppInfo findAppInfoByResolve(ResolveInfo info) {
        // Builds the component the same way createAppInfo does, so a lookup finds entries made
        // from the same ResolveInfo. Returns null when any part is missing.
        if (info != null && info.activityInfo != null) {
            String className = info.activityInfo.name;
            String packageName = info.activityInfo.applicationInfo != null ? info.activityInfo.applicationInfo.packageName
                    : null;
            if (packageName != null && className != null) {
                ComponentName componentName = new ComponentName(packageName, className);
                return appInfoStore.getAppByComponent(componentName);
            }
        }

        return null;
    }

    /**
     * Orders the preferred apps first, then uses valid cached icon bytes or loads icons directly.
     * Example: all apps [A,B,C,D] with preferred [C] are handled as [C,A,B,D]. Icons loaded
     * through createIconTask are set at once; only writing them to the database waits for the task
     * list.
     */
    public void loadAllAppIcons(ArrayList<AppInfo> preferredApps) {
        PerfTimer.start("loadAllAppIcons");
        // 从数据库把所有保存icon的app都查询出来
        HashMap<ComponentName, byte[]> iconCache = appCache.loadIconCache();
        ArrayList<AppInfo> apps = appInfoStore.getAllApps();
        if (preferredApps != null && !preferredApps.isEmpty()) {
            apps.removeAll(preferredApps);
            apps.addAll(0, preferredApps);
        }
        ArrayList<Runnable> tasks = new ArrayList<Runnable>();
        iconsLoaded = false;
        for (AppInfo app : apps) {
            Drawable icon = null;
            // Only a hint to the scheduler that other threads may run between entries of a
            // possibly long loop.
            Thread.yield();
            if (!pendingIconUpdates.contains(app)) {
                byte[] data = iconCache.get(app.getIntent().getComponent());
                if (data != null) {
                    try {
                        // A decode failure is caught and leaves icon null, so the app falls
                        // through to a fresh icon load.
                        icon = ValueUtils.toBitmapDrawable(context, data);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            } else {
                // Removed once handled, so a later pass may use the cached bytes again.
                pendingIconUpdates.remove(app);
            }

            if (icon == null) {
                Runnable task = createIconTask(app, false);
                if (task != null) {
                    tasks.add(task);
                }
            } else {
                app.setIcon(icon);
            }
        }

        // The tasks only persist icons that are already set, so they run together in one open
        // database session. The data callback is registered even if a task throws.
        if (!tasks.isEmpty()) {
            appCache.openDatabase();
            try {
                for (Runnable task : tasks) {
                    task.run();
                }
                appCache.closeDatabase();
            } finally {
                appCache.setDataCallback(new DatabaseReadyListener(this));
            }
        } else {
            // With nothing to load or persist, icons count as loaded right away and listeners are
            // told to refresh.
            iconsLoaded = true;
            for (AppInfoListener listener : listeners) {
                listener.onDataReset();
            }
        }
        // Drops the decoded byte arrays once every app has its icon.
        iconCache.clear();
    }

    public void loadAllAppTitles(ArrayList<AppInfo> preferredApps) {
        // Everything runs under the shared lock, so a thread that waits on AppManager.lock wakes
        // only after titlesLoaded is true. Preferred apps are ordered first, as in
        // loadAllAppIcons.
        synchronized (AppManager.lock) {
            titlesLoaded = false;
            PerfTimer.start("loadAllAppTitles");
            ArrayList<AppInfo> apps = appInfoStore.getAllApps();
            if (preferredApps != null && !preferredApps.isEmpty()) {
                apps.removeAll(preferredApps);
                apps.addAll(0, preferredApps);
            }
            // acquire and release are paired around the loop, so one converter instance serves all
            // titles.
            PinyinConverter converter = PinyinConverter.acquire();
            for (AppInfo app : apps) {
                Thread.yield();
                loadAppTitle(app, false, converter);
            }
            PinyinConverter.release();
            titlesLoaded = true;
            // 指定来判断所有标题加载完毕
            AppManager.lock.notifyAll();
            Log.i("Test",
                    "loadAllAppTitles: " + PerfTimer.stop("loadAllAppTitles"));
        }
    }

    /**
     * Used for package events: the title and icon are both reloaded from the package manager
     * rather than kept from before.
     */
    private void reloadAppInfos(ArrayList<AppInfo> appInfos, boolean fromPackageEvent) {
        PinyinConverter converter = PinyinConverter.acquire();
        for (AppInfo appInfo : appInfos) {
            loadAppTitle(appInfo, fromPackageEvent, converter);
            loadAppIcon(appInfo, fromPackageEvent);
        }
        PinyinConverter.release();
    }

    void loadAppTitle(AppInfo appInfo, boolean fromPackageEvent, PinyinConverter converter) {
        // Because && binds tighter than ||, the current title is kept if the entry is special, or
        // if this is not a package event and the title is set and is not the placeholder.
        // Otherwise the label is fetched from the package manager.
        if (appInfo.isSpecialApp() || !fromPackageEvent && appInfo.getTitle() != null
                && !loadingText.equals(appInfo.getTitle())) {
            String title = appInfo.getTitle();
            title = title.replaceAll("[\\u00A0]", " ").trim();
            appInfo.setOriginalTitle(title);
            String pinyin = converter.toPinyin(title);
            appInfo.setOriginalTitlePinYin(pinyin);
        } else {
            ResolveInfo resolveInfo = appInfo.getResolveInfo();
            String label = null;
            if (resolveInfo != null) {
                label = resolveInfo.activityInfo.loadLabel(packageManager).toString();
            } else {
                // An entry without a ResolveInfo, such as one restored from a record, looks its
                // activity up by component. If that fails, label stays null and the title is left
                // unchanged.
                try {
                    ComponentName name = appInfo.getIntent().getComponent();
                    ActivityInfo activityInfo = packageManager.getActivityInfo(name, 0);
                    label = activityInfo.loadLabel(packageManager).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (label != null) {
                label = label.replaceAll("[\\u00A0]", " ").trim();
                appInfo.setOriginalTitle(label);
                String pinyin = converter.toPinyin(label);
                appInfo.setOriginalTitlePinYin(pinyin);
            }
        }
    }

    void loadAppIcon(AppInfo appInfo, boolean fromPackageEvent) {
        // A reload happens when it is forced, when there is no icon, or when the icon is still the
        // placeholder instance.
        if (fromPackageEvent || appInfo.getIcon() == null || defaultIcon == appInfo.getIcon()) {
            Drawable loadedIcon = loadIcon(appInfo);
            if (loadedIcon != null) {
                appInfo.setIcon(loadedIcon);
                // Only bitmap icons are written to the database; other drawables stay in memory.
                // On the main thread the write is handed to an async task; on any other thread it
                // is done in place.
                if (loadedIcon instanceof BitmapDrawable) {
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        GoLauncherThreadExecutorProxy.runOnAsyncThread(new AppIconApplyTask(this, appInfo, loadedIcon));
                    } else {
                        appCache.updateIcon(appInfo.getId(), (BitmapDrawable) loadedIcon);
                    }
                }
            }
        }
    }

    /**
     * Same rule as loadAppIcon, but the database write is returned as a task for the caller to run
     * in its own database session. Returns null when nothing needs persisting.
     */
    private Runnable createIconTask(AppInfo appInfo, boolean fromPackageEvent) {
        Runnable runnable = null;
        if (fromPackageEvent || appInfo.getIcon() == null || defaultIcon == appInfo.getIcon()) {
            Drawable loadedIcon = loadIcon(appInfo);
            if (loadedIcon != null) {
                appInfo.setIcon(loadedIcon);
                if (loadedIcon instanceof BitmapDrawable) {
                    runnable = new AppIconRefreshTask(this, appInfo, loadedIcon);
                }
            }
        }
        return runnable;
    }

    public Drawable loadIcon(AppInfo appInfo) {
        // Lookup order: the filter loader's icon for the intent; then a special entry's own icon;
        // then the icon resource from the target app's Resources; finally the package manager's
        // activity icon. Returns null for a null entry or intent.
        Drawable icon = null;
        if (appInfo != null && appInfo.getIntent() != null) {
            Intent intent = appInfo.getIntent();
            icon = AppFilterIconLoader.getInstance().getIconForIntent(intent);
            if (icon == null) {
                Resources resources = context.getResources();
                try {
                    if (appInfo.isSpecialApp()) {
                        return ((ResourceAppInfo) appInfo).createIcon();
                    } else {
                        ResolveInfo resolveInfo = appInfo.getResolveInfo();
                        if (resolveInfo != null) {
                            int iconId = resolveInfo.getIconResource();
                            boolean loadByDex = false;
                            // For this one hard-coded package the launcher's own Resources are
                            // kept instead of the target application's Resources.
                            if ("com.evrotia.socialscreen".equals(resolveInfo.activityInfo.packageName)) {
                                loadByDex = true;
                            }
                            if (!loadByDex) {
                                try {
                                    resources = packageManager
                                            .getResourcesForApplication(resolveInfo.activityInfo.applicationInfo);
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                    resources = null;
                                }
                            }
                            if (resources != null) {
                                icon = IconCacheManager.getInstance().loadIcon(resources, iconId);
                            }
                        }
                        if (icon != null) {
                            return icon;
                        } else {
                            return packageManager.getActivityIcon(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return icon;
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    return icon;
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    return icon;
                }
            }
        }
        return icon;
    }

    public boolean isTitlesLoaded() {
        return titlesLoaded;
    }

    public AppInfo findAppInfoById(long id) {
        return appInfoStore.getAppById(id);
    }

    public AppInfo findAppInfoByIntent(Intent intent) {
        return appInfoStore.findApp(intent);
    }

    public AppInfo findAppInfoByComponent(ComponentName componentName) {
        return appInfoStore.getAppByComponent(componentName);
    }

    public ArrayList<AppInfo> findAppInfosByPackage(String packageName) {
        return appInfoStore.getAppsByPackage(packageName);
    }

    public ArrayList<AppInfo> getAllAppInfos() {
        return appInfoStore.getAllApps();
    }

    public ArrayList<AppInfo> getNormalApps() {
        // Filters a copy, so removing special actions never touches the list the index returned.
        ArrayList<AppInfo> allAppInfos = new ArrayList<AppInfo>(getAllAppInfos());
        for (Iterator<AppInfo> it = allAppInfos.iterator(); it.hasNext(); ) {
            AppInfo appInfo = it.next();
            if (appInfo.isSpecialApp()) {
                it.remove();
            }
        }

        return allAppInfos;
    }

    public ArrayList<AppInfo> getVisibleApps() {
        // Filters a copy in the same way, leaving out special actions.
        ArrayList<AppInfo> allAppInfos = new ArrayList<AppInfo>(getAllAppInfos());
        for (Iterator<AppInfo> it = allAppInfos.iterator(); it.hasNext(); ) {
            AppInfo appInfo = it.next();
            if (appInfo.isSpecialApp()) {
                it.remove();
            }
        }

        return allAppInfos;
    }

    public ResourceAppInfo findSpecialAppInfoById(int id) {
        return appInfoStore.getSpecialApp(id);
    }

    public void addAppInfo(AppInfo appInfo) {
        // An id of -1 means no id has been given yet, so a fresh one is taken from IdGenerator.
        if (appInfo.getId() == -1) {
            appInfo.setId(IdGenerator.nextId());
        }
        // Written to the database only when the index accepts the entry, so a rejected entry gets
        // no database row.
        if (appInfoStore.addApp(appInfo)) {
            appCache.saveAppInfo(appInfo);
        }
    }

    public void updateAppInfo(AppInfo appInfo) {
        // Writes the entry's current fields to its database row; the in-memory index is not
        // touched.
        appCache.updateAppInfo(appInfo);
    }

    public void removeAppInfo(AppInfo appInfo) {
        // Removes the entry from both the index and the database, so the two stay in step.
        appInfoStore.removeApp(appInfo);
        appCache.deleteAppInfo(appInfo);
    }

    void handlePackageEvent(int eventType, Intent intent) {
        if (intent != null) {
            Uri uri = intent.getData();
            // Events with no data Uri, or arriving while ArrayUtils.isEnabled is false, are
            // dropped. Until settings are ready, events are queued as PendingIntentTask and
            // replayed by runPendingTasks.
            if (uri != null && ArrayUtils.isEnabled(context)) {
                // 判断设置是否ready
                if (AppGlobals.isSettingsReady()) {
                    dispatchPackageEvent(eventType, intent, uri);
                } else {
                    pendingTasks.add(new PendingIntentTask(this, eventType, intent, uri));
                }
            }
        }
    }

    void dispatchPackageEvent(int eventType, Intent intent, Uri uri) {
        // A package Uri such as "package:com.example.app" gives "com.example.app" as its
        // scheme-specific part.
        String packageName = uri.getSchemeSpecificPart();
        if (!isOwnPackage(packageName)) {
            // Event codes: 1 added, 2 removed, 3 components changed, 4 replaced. Any other code is
            // ignored.
            switch (eventType) {
                case 1:
                    onPackageAdded(packageName);
                    break;

                case 2:
                    onPackageRemoved(packageName);
                    break;

                case 3:
                    onComponentsChanged(intent, packageName);
                    break;

                case 4:
                    onPackageReplaced(packageName);
                    break;

                default:
                    break;
            }
        }
    }

    private synchronized void onPackageReplaced(String packageName) {
        // Matches each indexed entry of the package to a re-queried launcher activity by class
        // name. Example: indexed A and B, query returns B and C, so B is updated, A removed and C
        // added. Listeners hear nothing if no list changed.
        ArrayList<AppInfo> removedApps = new ArrayList<AppInfo>();
        ArrayList<AppInfo> updatedApps = new ArrayList<AppInfo>();
        ArrayList<AppInfo> addedApps = new ArrayList<AppInfo>();

        // 获取所有有用的ResolveInfos
        List<ResolveInfo> activities = queryActivitiesForPackage(packageName);
        // 找出所有APPinfo信息
        ArrayList<AppInfo> allByPackage = appInfoStore.getAppsByPackage(packageName);

        appCache.openDatabase();

        try {
            if (activities != null && !activities.isEmpty()) {

                if (allByPackage != null) {
                    for (AppInfo appInfo : allByPackage) {
                        String className = appInfo.getIntent().getComponent().getClassName();
                        boolean found = false;

                        Iterator<ResolveInfo> iterator = activities.iterator();
                        while (iterator.hasNext()) {
                            ResolveInfo info = iterator.next();
                            if (info.activityInfo.name.equals(className)) {
                                found = true;
                                updatedApps.add(appInfo);
                                fillAppInfo(appInfo, info);
                                // 更新db
                                updateAppInfo(appInfo);
                                // Takes the matched activity out of the working list, so the
                                // activities left after this loop are exactly the new ones.
                                iterator.remove();
                                break;
                            }
                        }

                        if (!found) {
                            removedApps.add(appInfo);
                            removeAppInfo(appInfo);
                        }
                    }
                }

                for (ResolveInfo info : activities) {
                    AppInfo appInfo = createAppInfo(info);
                    addAppInfo(appInfo);
                    addedApps.add(appInfo);
                }

                // Added and updated entries are reloaded in forced mode, so titles and icons
                // reflect the new package contents.
                reloadAppInfos(addedApps, true);
                reloadAppInfos(updatedApps, true);

                if (!addedApps.isEmpty() || !removedApps.isEmpty() || !updatedApps.isEmpty()) {
                    for (AppInfoListener listener : listeners) {
                        listener.onAppsChanged(addedApps, removedApps, updatedApps);
                    }
                }
            } else {
                // The package has no launcher activities left, so every entry for it is removed
                // and listeners get onPackageUpdated.
                if (allByPackage != null) {
                    for (AppInfo app : allByPackage) {
                        removedApps.add(app);
                        removeAppInfo(app);
                    }
                }

                for (AppInfoListener listener : listeners) {
                    listener.onPackageUpdated(packageName);
                }
            }
            appCache.closeDatabase();
        } finally {
            appCache.clearDatabase();
        }
    }

    private synchronized void onComponentsChanged(Intent intent, String packageName) {
        // Does nothing when the broadcast has no changed-component list, or when the query returns
        // null.
        String[] changedComponents = intent
                .getStringArrayExtra(Intent.EXTRA_CHANGED_COMPONENT_NAME_LIST);
        if (changedComponents != null) {
            List<ResolveInfo> activities = queryActivitiesForPackage(packageName);
            if (activities != null) {
                // Without any launcher activity left, every entry of the package is removed, and
                // listeners get onAppStateChanged(false) for each one.
                if (activities.isEmpty()) {// 无可用的应用
                    ArrayList<AppInfo> allByPackage = appInfoStore.getAppsByPackage(packageName);
                    if (allByPackage != null) {
                        for (AppInfo app : allByPackage) {
                            removeAppInfo(app);
                            for (AppInfoListener listener : listeners) {
                                listener.onAppStateChanged(false, packageName, app);
                            }
                        }
                    }
                } else { // 同包存在其他的应用
                    PinyinConverter converter = PinyinConverter.acquire();
                    // 变更列表只包含包名本身
                    if (changedComponents.length == 1 && packageName.equals(changedComponents[0])) {
                        // 为尚未记录的组件增加应用信息
                        for (ResolveInfo info : activities) {
                            ComponentName originalComponent = new ComponentName(packageName,
                                    info.activityInfo.name);
                            AppInfo appInfo = appInfoStore.getAppByComponent(originalComponent);
                            if (appInfo == null) {
                                appInfo = createAppInfo(info);
                                addAppInfo(appInfo);
                                loadAppIcon(appInfo, true);
                                loadAppTitle(appInfo, true, converter);
                                for (AppInfoListener listener : listeners) {
                                    listener.onAppStateChanged(true, packageName, appInfo);
                                }
                            }
                        }
                    }

                    else {
                        // Each named class is checked on its own. If it is still a launcher
                        // activity, it gets an entry if it lacks one. If not, an existing entry is
                        // removed. Example: ["com.ex.Main"] with no Main in the query removes
                        // Main's entry.
                        for (String className : changedComponents) {
                            ComponentName originalComponent = new ComponentName(packageName,
                                    className);
                            boolean changedInPackage = false;
                            // Applications are added/removed when disabled/enabled
                            Iterator<ResolveInfo> iterator = activities.iterator();
                            while (iterator.hasNext()) {
                                ResolveInfo info = iterator.next();
                                if (info.activityInfo != null
                                        && className.equals(info.activityInfo.name)) {
                                    iterator.remove();
                                    changedInPackage = true;
                                    AppInfo appInfo = appInfoStore
                                            .getAppByComponent(originalComponent);
                                    if (appInfo == null) {
                                        appInfo = createAppInfo(info);
                                        addAppInfo(appInfo);
                                        loadAppIcon(appInfo, true);
                                        loadAppTitle(appInfo, true, converter);
                                        for (AppInfoListener listener : listeners) {
                                            listener.onAppStateChanged(true, packageName, appInfo);
                                        }
                                    }
                                    break;
                                }
                            }

                            if (!changedInPackage) {
                                AppInfo appInfo = appInfoStore
                                        .getAppByComponent(originalComponent);
                                if (appInfo != null) {
                                    removeAppInfo(appInfo);
                                    for (AppInfoListener listener : listeners) {
                                        listener.onAppStateChanged(false, packageName, appInfo);
                                    }
                                }
                            }
                        }
                    }
                    PinyinConverter.release();
                }
            }
        }
    }

    private synchronized void onPackageAdded(String packageName) {
        // Existing entries for the package are refreshed. New ones are added, flagged new and
        // collected for onAppsInstalled. Icons and titles of both kinds are reloaded in forced
        // mode.
        if (packageName != null) {
            List<ResolveInfo> newActivities = queryActivitiesForPackage(packageName);
            if (newActivities != null && !newActivities.isEmpty()) {
                ArrayList<AppInfo> appInfos = new ArrayList<AppInfo>(newActivities.size());

                appCache.openDatabase();

                try {
                    PinyinConverter converter = PinyinConverter.acquire();
                    for (ResolveInfo info : newActivities) {
                        ComponentName component = new ComponentName(
                                info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
                        AppInfo appInfo = appInfoStore.getAppByComponent(component);
                        if (appInfo != null) {
                            fillAppInfo(appInfo, info);
                        } else {
                            appInfo = createAppInfo(info);
                            // Fresh installs are flagged new. onDragStart clears the flag once
                            // the item is dragged.
                            appInfo.setNew(true);
                            addAppInfo(appInfo);
                            appInfos.add(appInfo);
                        }
                        loadAppIcon(appInfo, true);
                        loadAppTitle(appInfo, true, converter);
                    }
                    PinyinConverter.release();
                    appCache.closeDatabase();
                } finally {
                    appCache.clearDatabase();
                }

                // Listeners get only the newly created entries. If every activity was already
                // indexed, that list is empty.
                for (AppInfoListener listener : listeners) {
                    listener.onAppsInstalled(appInfos);
                }
            } else {
                // A package with no launcher activities is reported by name only.
                for (AppInfoListener listener : listeners) {
                    listener.onPackageAdded(packageName);
                }
            }
        }
    }

    private synchronized void onPackageRemoved(String packageName) {
        // Does nothing for a null name or an empty index. Indexed entries are removed from the
        // index and database in one session; if there are none, listeners only get the package
        // name.
        if (packageName != null && !appInfoStore.isEmpty()) {
            ArrayList<AppInfo> refs = appInfoStore.getAppsByPackage(packageName);
            if (refs != null && !refs.isEmpty()) {
                appCache.openDatabase();
                try {
                    for (AppInfo appInfo : refs) {
                        removeAppInfo(appInfo);
                    }
                    appCache.closeDatabase();
                } finally {
                    appCache.clearDatabase();
                }

                for (AppInfoListener listener : listeners) {
                    listener.onAppsRemoved(refs);
                }
            } else {
                for (AppInfoListener listener : listeners) {
                    listener.onPackageRemoved(packageName);
                }
            }
        }
    }

    public synchronized void removeApp(AppInfo appInfo) {
        if (appInfo != null) {
            // createLaunchIntent sets only a component, and Intent.getPackage returns only an
            // explicitly set package. So such entries take the single-entry branch, while an
            // intent with a set package removes the whole package.
            String packageName = appInfo.getIntent().getPackage();
            if (appInfo.isSpecialApp() || packageName == null) {
                removeAppInfo(appInfo);
                ArrayList<AppInfo> appInfos = new ArrayList<AppInfo>();
                appInfos.add(appInfo);
                for (AppInfoListener listener : listeners) {
                    listener.onAppsRemoved(appInfos);
                }
            } else {
                onPackageRemoved(packageName);
            }
        }
    }

    // 找出packageName中所有有用的resovleInfo 根据packageName
    private List<ResolveInfo> queryActivitiesForPackage(String packageName) {
        // A null class name makes the query cover every launcher activity of the package.
        return queryLauncherActivities(packageName, null);
    }

    private List<ResolveInfo> queryLauncherActivities(String packageName, String className) {
        // With a class name the query targets that one component; otherwise it is limited to the
        // package. Flags 0 applies no extra filter.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        if (className != null) {
            intent.setClassName(packageName, className);
        } else {
            intent.setPackage(packageName);
        }
        return packageManager.queryIntentActivities(intent, 0);
    }

    public boolean isStorageAvailable() {
        // A forced value wins over the real state. Otherwise storage counts as available when it
        // is mounted, read-only or not.
        if (storageForced) {
            return true;
        }

        // Check for storage state
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED)
                || state.equals(Environment.MEDIA_MOUNTED_READ_ONLY);
    }

    void onSdCardStateChanged(int stateChange) {
        switch (stateChange) {
            // Forces storage on and clears loadRequested, so loadAppsInBackground can schedule a
            // new rescan. The rescan is deferred through pendingTasks if settings are not ready.
            case 4:
                storageForced = true;
                // 告诉后面APP需要开启新的线程
                loadRequested = false;
                if (ArrayUtils.isEnabled(context)) {
                    if (AppGlobals.isSettingsReady()) {
                        loadAppsInBackground();
                    } else {
                        pendingTasks.add(new DeferredLoadTask(this));
                    }
                }
                break;

            case 5:
                storageForced = false;
                break;
        }
    }

    public void runPendingTasks() {
        // Runs queued tasks in the order they were added, then empties the queue so none runs
        // twice.
        if (!pendingTasks.isEmpty()) {
            for (Runnable task : pendingTasks) {
                task.run();
            }
            pendingTasks.clear();
        }
    }

    @Override
    public void onDragFinished() {
    }

    /**
     * Gets the AppInfo out of any of four kinds of dragged item. A found entry loses its new flag,
     * and the change is written to the database. Other items, and screen items holding a
     * non-AppInfo, are ignored.
     */
    @Override
    public void onDragStart(DropHandler dropHandler, Object item) {
        AppInfo appInfo = null;
        if (item instanceof FunAppIconInfo) {
            appInfo = ((FunAppIconInfo) item).getAppInfo();
        } else if (item instanceof ScreenItem) {
            BaseAppInfo invokableInfo = ((ScreenItem) item).getInvokableInfo();
            if (invokableInfo instanceof AppInfo) {
                appInfo = (AppInfo) invokableInfo;
            }
        } else if (item instanceof RecentAppItem) {
            appInfo = ((RecentAppItem) item).getAppInfo();
        } else if (item instanceof LaunchableItem) {
            appInfo = ((LaunchableItem) item).getAppInfo();
        }
        if (appInfo != null) {
            appInfo.setNew(false);
            updateAppInfo(appInfo);
        }
    }
}
