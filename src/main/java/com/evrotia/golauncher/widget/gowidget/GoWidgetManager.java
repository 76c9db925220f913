/*
 * Keeps the launcher's registry of placed widgets and builds their views. WidgetData records are
 * loaded from WidgetDataStore into mWidgets, which is guarded by mLock. Views created for those
 * records are tracked in three id-keyed maps: plain Views, IGoWidget3D objects possibly loaded
 * from other packages, and GLWidgetContainer wrappers. dispatchWidgetEvent routes lifecycle events
 * to whichever object is registered, so a view must be created and registered before events reach
 * it. Android app widgets go through the WidgetContainer host: an id is allocated, bound silently
 * or through the system bind screen, optionally configured, then added to a screen. Ids below -100
 * count as temporary; they come from nextTempWidgetId and are never released to the host or
 * announced by size broadcasts.
 */
package com.evrotia.golauncher.widget.gowidget;

import android.app.Activity;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.InflateException;
import android.view.View;

import com.go.gl.view.GLLayoutInflater;
import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;
import com.go.gowidget.core.IGoWidget3D;
import com.evrotia.ggheart.innerwidgets.goweatherwidget.GLGoWeatherActivity;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.LauncherLifecycle;
import com.evrotia.golauncher.R;
import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.common.listener.EmptyAppInfoListener;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.diy.screen.ui.GLCellLayout;
import com.evrotia.golauncher.thread.GoLauncherThreadExecutorProxy;
import com.evrotia.golauncher.utils.LauncherConfig;
import com.evrotia.golauncher.utils.ScreenMetrics;
import com.evrotia.golauncher.widget.LauncherWidgetHostView;
import com.evrotia.golauncher.widget.WidgetContainer;
import com.evrotia.golauncher.widget.component.GLWidgetContainer;
import com.evrotia.golauncher.widget.component.GLWidgetErrorView;
import com.evrotia.golauncher.widget.component.GLWidgetView;
import com.evrotia.golauncher.widget.component.WidgetErrorView;
import com.evrotia.golauncher.widget.gowidget.store.WidgetDataStore;
import com.evrotia.golauncher.widget.info.AppWidgetData;
import com.evrotia.golauncher.widget.info.AppWidgetItem;
import com.evrotia.golauncher.widget.info.PlainWidgetItem;
import com.evrotia.golauncher.widget.info.WidgetData;
import com.evrotia.golauncher.widget.info.WidgetDataItem;
import com.evrotia.golauncher.widget.info.WidgetItemBase;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton that also hears app changes through EmptyAppInfoListener and launcher lifecycle
 * through LauncherLifecycle, of whose callbacks only onPause and onResume do anything.
 */
public class GoWidgetManager extends EmptyAppInfoListener implements LauncherLifecycle {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed manager
     * to other threads.
     */
    private static volatile GoWidgetManager sInstance = null;
    /**
     * Host for Android app widgets, which allocates and deletes ids and creates host views;
     * several methods null-check it before use.
     */
    WidgetContainer mAppWidgetHost;
    private WidgetDataStore mWidgetDataStore;
    private Context mContext;
    /**
     * Filled once from a resource string array in initSupportedPackages.
     */
    private HashSet<String> mSupportedPackages = new HashSet();
    /**
     * Every known widget record, read and changed under mLock; addWidget and addWidgetEntry refuse
     * a second record with the same id.
     */
    private final ArrayList<WidgetData> mWidgets = new ArrayList();
    /**
     * Plain views keyed by widget id, consulted by dispatchWidgetEvent only when no IGoWidget3D is
     * registered for that id.
     */
    private final ConcurrentHashMap<Integer, View> mWidgetViews = new ConcurrentHashMap<Integer, View>();
    /**
     * 3D widget objects put here by createWidgetView; a hit here makes dispatchWidgetEvent take
     * the 3D path.
     */
    private final ConcurrentHashMap<Integer, IGoWidget3D> m3DWidgets = new ConcurrentHashMap<Integer, IGoWidget3D>();
    /**
     * Containers put here by createWidgetViewForInfo and read by refreshWidgetContainer.
     */
    private final ConcurrentHashMap<Integer, GLWidgetContainer> mWidgetContainers = new ConcurrentHashMap<Integer, GLWidgetContainer>();
    private final Object mLock = new Object();
    /**
     * Last temporary id handed out or seen. It starts at -101, so the first nextTempWidgetId call
     * returns -102.
     */
    int mTempWidgetId = -101;
    /**
     * Null until built; the constructor builds it directly only when running on the main thread.
     */
    WidgetLoader mWidgetLoader = null;
    private AppWidgetManager mAppWidgetManager;
    private WidgetGroupHelper mWidgetGroupHelper;

    /**
     * Registers as an app listener first, then creates the store, the host and the
     * AppWidgetManager handle before filling mSupportedPackages.
     */
    private GoWidgetManager() {
        AppGlobals.getAppManager().addListener(this);
        this.mContext = AppGlobals.getContext();
        this.mWidgetDataStore = new WidgetDataStore(this.mContext);
        this.mAppWidgetHost = new WidgetContainer(this.mContext, 1024);

        this.mAppWidgetManager = AppWidgetManager.getInstance(this.mContext);

        // Off the main thread the loader isn't built here; a LoaderInitRunnable is posted to the
        // main thread instead, so mWidgetLoader is still null when the constructor returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            GoLauncherThreadExecutorProxy.runOnMainThread(new LoaderInitRunnable(this));
        } else {
            this.mWidgetLoader = new WidgetLoader(this);
        }
        initSupportedPackages();
    }

    /**
     * Double-checked locking: the unlocked check keeps later calls cheap, and the second check
     * inside the class lock stops two threads from both constructing.
     */
    public static GoWidgetManager getInstance() {
        if (sInstance == null) {
            synchronized (GoWidgetManager.class) {
                if (sInstance == null) {
                    sInstance = new GoWidgetManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Entries go into a HashSet, so duplicates in the resource array collapse to one.
     */
    private void initSupportedPackages() {
        Resources resources = AppGlobals.getContext().getResources();
        String[] defaultSupportedPackages = resources
                .getStringArray(R.array.default_supported_widget_packages);
        Collections.addAll(this.mSupportedPackages, defaultSupportedPackages);
    }

    /**
     * Any Throwable from startListening is swallowed, so callers never see a failure here.
     */
    public void startHostListening() {
        try {
            if (this.mAppWidgetHost != null)
                this.mAppWidgetHost.startListening();
        } catch (Throwable e) {
        }
    }

    /**
     * Rebuilds mWidgets from the store and moves mTempWidgetId below every stored id. Example:
     * stored ids -102 and -105 with the counter at -101 give -103 after the first and -106 after
     * the second, so the next nextTempWidgetId returns -107; positive ids leave the counter alone.
     * addWidget runs with shouldSave false because the records came from the store, and a
     * duplicate stored id is dropped.
     */
    public void reloadWidgets() {
        synchronized (this.mLock) {
            this.mWidgets.clear();
            ArrayList<WidgetData> widgetList = this.mWidgetDataStore.loadAll();
            int size = widgetList.size();
            for (int i = 0; i < size; ++i) {
                WidgetData widget = widgetList.get(i);
                if (widget != null) {
                    addWidget(widget, false);
                    if (widget.getWidgetId() <= this.mTempWidgetId)
                        this.mTempWidgetId = widget.getWidgetId() - 1;
                }
            }
        }
    }

    /**
     * Null-safe accessor for the record's package.
     */
    public String getWidgetPackage(WidgetData widget) {
        return widget == null ? null : widget.getPackageName();
    }

    /**
     * Sends event 3 (onRemove) to every widget while holding mLock, then drops the plain views.
     * getWidgetInfo inside notifyWidgetRemoved takes mLock again, which works because Java
     * monitors are reentrant. 3D widgets and containers stay registered.
     */
    public void clearWidgetViews() {
        synchronized (this.mLock) {
            int size = this.mWidgets.size();
            for (int i = 0; i < size; ++i) {
                notifyWidgetRemoved(this.mWidgets.get(i).getWidgetId());
            }
        }
        this.mWidgetViews.clear();
    }

    /**
     * Releases the loader, broadcasts the destroy action, then forgets all 3D widgets, containers
     * and plain views. mWidgets itself is kept, so the records survive.
     */
    public void destroyAllWidgets() {
        releaseWidgetLoader();
        Intent intent = new Intent("com.gau.gowidget_action_destroy_gowidgets");
        this.mContext.sendBroadcast(intent);
        synchronized (this.mLock) {
            this.m3DWidgets.clear();
            this.mWidgetContainers.clear();
        }
        this.mWidgetViews.clear();
    }

    public void releaseWidgetLoader() {
        if (this.mWidgetLoader != null) {
            this.mWidgetLoader.release();
        }
    }

    @Override
    public void onPackageAdded(String packageName) {
    }

    @Override
    public void onAppsInstalled(ArrayList<AppInfo> inboundApps) {
    }

    @Override
    public void onCreate(Bundle bundle) {

    }

    /**
     * Event 5 reaches each widget's onPause; dispatchWidgetEvent decides whether an older 3D
     * widget gets it at all.
     */
    @Override
    public void onPause() {
        // the loader thread rebuilds mWidgets under the lock
        synchronized (this.mLock) {
            for (WidgetData widget : this.mWidgets) {
                dispatchWidgetEvent(widget, 5);
            }
        }
    }

    @Override
    public void onStart() {

    }

    /**
     * Never claims the intent.
     */
    @Override
    public boolean onNewIntent(Intent intent) {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onUserLeave() {

    }

    @Override
    public void onSaveState(Bundle bundle) {

    }

    /**
     * Event 4 reaches each widget's onResume under mLock, mirroring onPause.
     */
    @Override
    public void onResume() {
        synchronized (this.mLock) {
            for (WidgetData widget : this.mWidgets) {
                dispatchWidgetEvent(widget, 4);
            }
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Swaps a live container's content for a freshly built one. Event 3 must go out first:
     * createWidgetContent can replace the IGoWidget3D registered under this id in m3DWidgets, and
     * after that dispatchWidgetEvent would reach the new object instead of the old one. Event 0
     * then starts the new content. Row 0 means no gowidget_row argument is passed.
     */
    void refreshWidgetContainer(WidgetData widget) {
        GLWidgetContainer gWidget = this.mWidgetContainers.get(widget.getWidgetId());
        // Nothing to refresh when no container is registered for this id or it has no content yet.
        if (gWidget == null || gWidget.getContentView() == null) {
            return;
        }

        dispatchWidgetEvent(widget, 3);
        gWidget.setContentView(createWidgetContent(widget.getWidgetId(), 0));
        dispatchWidgetEvent(widget, 0);
    }

    /**
     * Delivers event 0 with the caller's bundle, which dispatchWidgetEvent fills with id, type and
     * layout before onStart; unknown ids are ignored.
     */
    public void startWidget(int widgetId, Bundle bundle) {
        WidgetData widget = getWidgetInfo(widgetId);
        if (widget != null)
            dispatchWidgetEvent(widget, 0, bundle);
    }

    /**
     * Event 3 maps to onRemove.
     */
    public void notifyWidgetRemoved(int widgetId) {
        WidgetData widget = getWidgetInfo(widgetId);
        if (widget != null)
            dispatchWidgetEvent(widget, 3);
    }

    /**
     * Event 2 maps to onDelete.
     */
    private void notifyWidgetDeleted(int widgetId) {
        WidgetData widget = getWidgetInfo(widgetId);
        if (widget != null)
            dispatchWidgetEvent(widget, 2);
    }

    private void dispatchWidgetEvent(WidgetData widget, int event) {
        dispatchWidgetEvent(widget, event, null);
    }

    /**
     * Only a null entry counts as missing; an empty string passes here, while createWidgetContent
     * treats it as unresolved.
     */
    public static boolean hasWidgetComponent(WidgetData widget) {
        return widget != null && widget.getEntry() != null;
    }

    /**
     * Routes an event code to the widget's registered object: the IGoWidget3D when one exists,
     * otherwise the plain View, called by reflection. Codes map to methods: 0 onStart, 1 onStop, 2
     * onDelete, 3 onRemove, 4 onResume, 5 onPause, 7 onEnter, 8 onLeave; other codes do nothing.
     * Plain views get the id as an int argument except for onStart (a Bundle) and onStop (none).
     * Reflection failures are swallowed, so a view lacking a method silently skips that event.
     */
    public void dispatchWidgetEvent(WidgetData widget, int event, Object data) {
        IGoWidget3D g3DWidget = this.m3DWidgets.get(widget.getWidgetId());
        boolean is3DWidget = g3DWidget != null;
        GLView glView = null;
        View view = null;
        if (is3DWidget) {
            glView = g3DWidget.getContentView();

            // No event reaches a missing widget or an error placeholder, on either path.
            if (glView == null || glView instanceof GLWidgetErrorView) {
                return;
            }
        } else {
            view = mWidgetViews.get(widget.getWidgetId());
            if (view == null || view instanceof WidgetErrorView) {
                return;
            }
        }

        switch (event) {
            // For plain views the break inside the if leaves the switch. 3D widgets get pause
            // through action only when getVersion() is 5 or more; older ones get nothing.
            case 5: {
                if (!is3DWidget) {
                    try {
                        Method method = view.getClass().getMethod("onPause", int.class);
                        method.invoke(view, widget.getWidgetId());
                    } catch (Exception e) {
                    }
                    break;
                }
                if (g3DWidget.getVersion() >= 5) {
                    g3DWidget.action(5, -1, false);
                }
            }
            break;
            // Same split as pause: reflection for plain views, and action(4, ...) only for 3D
            // widgets of version 5 and up.
            case 4: {
                if (!is3DWidget) {
                    try {
                        Method method = view.getClass().getMethod("onResume", int.class);
                        method.invoke(view, widget.getWidgetId());
                    } catch (Exception e) {
                    }
                    break;
                }
                if (g3DWidget.getVersion() >= 5) {
                    g3DWidget.action(4, -1, false);
                }
            }
            break;
            case 0: {
                try {
                    Bundle startConfig;
                    // Null or non-Bundle data gets a fresh Bundle. A Bundle passed in is written
                    // into directly, so the caller sees the added keys.
                    if ((data != null) && ((data instanceof Bundle))) {
                        startConfig = (Bundle) data;
                    } else {
                        startConfig = new Bundle();
                    }
                    startConfig.putInt("gowidget_Id", widget.getWidgetId());
                    startConfig.putInt("gowidget_type", widget.getType());
                    startConfig.putString("gowidget_layout", widget.getLayout());
                    if (is3DWidget) {
                        g3DWidget.onStart(startConfig);
                        break;
                    }

                    // The tablet flag goes only to plain views; 3D widgets have already left
                    // through the break above.
                    startConfig.putBoolean("gowidget_is_tablet",
                            LauncherConfig.isTablet(AppGlobals.getContext()));
                    Method method = view.getClass().getMethod("onStart", Bundle.class);
                    method.invoke(view, startConfig);
                } catch (Exception e) {
                }
            }
            break;
            // onStop takes no argument on either path.
            case 1: {
                try {
                    if (is3DWidget) {
                        g3DWidget.onStop();
                        break;
                    }
                    Method method = view.getClass().getMethod("onStop");
                    method.invoke(view);
                } catch (Exception e) {

                }
            }
            break;
            // 3D widgets get onRemove with no argument, while plain views get the id.
            case 3: {
                try {
                    if (is3DWidget) {
                        g3DWidget.onRemove();
                        break;
                    } else {
                        Method method = view.getClass().getMethod("onRemove", int.class);
                        method.invoke(view, widget.getWidgetId());
                    }
                } catch (Exception e) {
                }
            }
            break;
            case 2: {
                try {
                    if (is3DWidget) {
                        g3DWidget.onDelete();
                        break;
                    }
                    Method method = view.getClass().getMethod("onDelete", int.class);
                    method.invoke(view, widget.getWidgetId());
                } catch (Exception e) {

                }
            }
            break;
            // Flags are set only after onEnter returns normally, so an exception skips
            // setFlags(1); leave works the same way with setFlags(2).
            case 7: {
                try {
                    if (is3DWidget) {
                        g3DWidget.onEnter();
                        widget.setFlags(1);
                    } else {
                        Method method = view.getClass().getMethod("onEnter", int.class);
                        method.invoke(view, widget.getWidgetId());
                        widget.setFlags(1);
                    }
                } catch (Exception e) {
                }
            }
            break;
            case 8: {
                try {
                    if (is3DWidget) {
                        g3DWidget.onLeave();
                        widget.setFlags(2);
                    } else {
                        Method method = view.getClass().getMethod("onLeave", int.class);
                        method.invoke(view, widget.getWidgetId());
                        widget.setFlags(2);
                    }
                } catch (Exception e) {
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Linear scan without locking of its own; both callers hold mLock.
     */
    private boolean hasWidget(int widgetId) {
        int size = this.mWidgets.size();
        for (int i = 0; i < size; ++i) {
            if (this.mWidgets.get(i).getWidgetId() == widgetId)
                return true;
        }
        return false;
    }

    /**
     * Returns the first record with a matching id, or null, scanning the whole list under mLock on
     * each call.
     */
    public WidgetData getWidgetInfo(int widgetId) {
        synchronized (this.mLock) {
            int size = this.mWidgets.size();
            for (int i = 0; i < size; ++i) {
                WidgetData ret = this.mWidgets.get(i);
                if (ret.getWidgetId() == widgetId) {
                    return ret;
                }
            }
            return null;
        }
    }

    /**
     * Pre-decrement, so from -101 the ids go -102, then -103. It synchronizes on the manager
     * itself, not on mLock.
     */
    public synchronized int nextTempWidgetId() {
        return --this.mTempWidgetId;
    }

    /**
     * Keeps the counter strictly below any id seen elsewhere: syncing -110 while at -101 moves it
     * to -111, and syncing -50 changes nothing.
     */
    public synchronized void syncTempWidgetId(int widgetId) {
        if (widgetId <= this.mTempWidgetId)
            this.mTempWidgetId = (widgetId - 1);
    }

    /**
     * Returns the id to the system host; does nothing when there is no host.
     */
    public void releaseAppWidgetId(int appWidgetId) {
        if (this.mAppWidgetHost != null) {
            this.mAppWidgetHost.deleteAppWidgetId(appWidgetId);
        }
    }

    /**
     * Drops the views first, so event 3 goes out while they are still registered. It then sends
     * event 2, releases the host id for real ids only, removes every record with this id and
     * deletes it from the store.
     */
    public void removeWidget(int widgetId) {
        removeWidgetViews(widgetId);
        notifyWidgetDeleted(widgetId);

        if (!(isTempWidgetId(widgetId))) {
            releaseAppWidgetId(widgetId);
        }
        synchronized (this.mLock) {
            int i = 0;
            // The continue keeps i in place after a removal, so the element shifted into slot i is
            // still checked and consecutive duplicates all go.
            while (i < this.mWidgets.size()) {
                WidgetData widget = this.mWidgets.get(i);
                if (widget.getWidgetId() == widgetId) {
                    this.mWidgets.remove(i);
                    continue;
                }
                i++;
            }
        }
        // Store deletion runs outside mLock.
        this.mWidgetDataStore.deleteWidget(widgetId);
    }

    /**
     * Event 3 is sent before the maps are cleared because dispatchWidgetEvent finds the object
     * through them; afterwards all three maps forget the id.
     */
    public void removeWidgetViews(int widgetId) {
        notifyWidgetRemoved(widgetId);
        this.mWidgetViews.remove(Integer.valueOf(widgetId));
        this.mWidgetContainers.remove(Integer.valueOf(widgetId));
        this.m3DWidgets.remove(Integer.valueOf(widgetId));
    }

    /**
     * Adds only if no record has this id, and returns false for a duplicate without saving. Saving
     * happens inside mLock, so store writes follow the same order as list changes.
     */
    public boolean addWidget(WidgetData widget, boolean shouldSave) {
        synchronized (this.mLock) {
            if (!(hasWidget(widget.getWidgetId()))) {
                this.mWidgets.add(widget);
                if (shouldSave)
                    this.mWidgetDataStore.saveWidget(widget);
                return true;
            }
            return false;
        }
    }

    /**
     * Same rules as addWidget for an AppWidgetData, which the list accepts as a WidgetData.
     */
    public boolean addWidgetEntry(AppWidgetData entry, boolean shouldSave) {
        synchronized (this.mLock) {
            if (!(hasWidget(entry.getWidgetId()))) {
                this.mWidgets.add(entry);
                if (shouldSave)
                    this.mWidgetDataStore.saveWidget(entry);
                return true;
            }
            return false;
        }
    }

    /**
     * Null input gives false instead of a NullPointerException; otherwise the widget is added and
     * saved.
     */
    public boolean addWidgetIfValid(WidgetData widget) {
        return ((widget != null) && (addWidget(widget, true)));
    }

    /**
     * Always saves when the entry is new.
     */
    public boolean addWidgetEntry(AppWidgetData entry) {
        return addWidgetEntry(entry, true);
    }


    /**
     * Hands the loader a shallow copy taken under mLock, so later changes to mWidgets don't
     * disturb the load, though the WidgetData objects themselves are shared.
     */
    public void notifyWidgetListChanged() {
        synchronized (this.mLock) {
            ArrayList widgetClones = (ArrayList) this.mWidgets.clone();
            this.mWidgetLoader.loadWidgets(widgetClones);
        }
    }

    /**
     * -101 counts as temporary; -100 and every id above it do not.
     */
    public static boolean isTempWidgetId(int widgetId) {
        return (widgetId < -100);
    }

    /**
     * Passes flag 1 when traces are ignored and 2 otherwise. The helper is created on first use,
     * either here or in getWidgetGroupHelper.
     */
    public void attachWidgetGroup(GLViewGroup group, boolean igoreTrace) {
        if (group != null) {
            int flags = igoreTrace ? 1 : 2;
            if (mWidgetGroupHelper == null) {
                mWidgetGroupHelper = new WidgetGroupHelperImpl(this);
            }
            mWidgetGroupHelper.attachGroup(flags, group);
        }
    }

    public WidgetGroupHelper getWidgetGroupHelper() {
        if (mWidgetGroupHelper == null) {
            mWidgetGroupHelper = new WidgetGroupHelperImpl(this);
        }
        return mWidgetGroupHelper;
    }

    /**
     * Loads a widget's 3D implementation from its package. Another package is opened with
     * CONTEXT_INCLUDE_CODE and CONTEXT_IGNORE_SECURITY so its classes can be loaded into this
     * process, while the launcher's own package uses mContext. The argument bundle carries id,
     * type and, when row is positive, the row. Any failure is logged and a placeholder is
     * returned, and the IGoWidget3D is registered even when its content view was null.
     */
    public GLView createWidgetView(int widgetId, int row) {
        Context context = null;
        WidgetData widget = getWidgetInfo(widgetId);
        String packageName = widget.getPackageName();
        GLView contentView = null;
        IGoWidget3D content = null;
        try {
            if (this.mContext.getPackageName().equals(packageName)) {
                context = this.mContext;
            } else {
                context = this.mContext.createPackageContext(packageName,
                        Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            }

            Bundle argument = new Bundle();
            argument.putInt("gowidget_Id", widget.getWidgetId());
            argument.putInt("gowidget_type", widget.getType());
            if (row > 0) {
                argument.putInt("gowidget_row", row);
            }
            content = GLGoWeatherActivity.create3DWidget(context, GLLayoutInflater.from(context), argument);
            if (content != null) {
                contentView = content.getContentView();
                // A theme is applied only for themeId 0 or higher, reusing the same bundle with
                // the package name and theme id added.
                if (widget.getThemeId() >= 0) {
                    argument.putString("gowidget_theme", packageName);
                    argument.putInt("gowidget_themeid", widget.getThemeId());
                    content.onApplyTheme(argument);
                }
            }
            GLLayoutInflater.remove(context);
        } catch (InflateException e) {
            Log.e("GoWidgetManager", "createView InflateException "
                    + widget.getPackageName(), e);
        } catch (IllegalAccessError e) {
            Log.e("GoWidgetManager", "createView IllegalAccessError "
                    + widget.getPackageName(), e);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("GoWidgetManager", "createView NameNotFoundException "
                    + widget.getPackageName(), e);
        } catch (Exception e) {
            Log.e("GoWidgetManager", "createView Exception "
                    + widget.getPackageName(), e);
        }

        // The placeholder also covers a 3D widget whose getContentView returned null.
        if (contentView == null) {
            contentView = createPlaceholderView();
        }

        if (content != null) {
            this.m3DWidgets.put(widgetId, content);
        }

        return contentView;
    }

    /**
     * Inflated from mContext with no parent, so the caller must attach it.
     */
    public GLView createPlaceholderView() {
        return GLLayoutInflater.from(this.mContext).inflate(R.layout.go_placeholder_timeworld_holo_small, null);
    }

    /**
     * 生成一个widget内容, 必定不会返回null
     */
    private GLView createWidgetContent(int widgetId, int row) {
        GLView content = null;
        WidgetData widget = getWidgetInfo(widgetId);
        if (widget != null) {
            // The entry activity is resolved lazily and stored on the record. A null result is
            // stored too, so resolution is retried on the next call. Inner widgets, those with a
            // non-zero prototype, are matched by the inner action with their prototype number as
            // the category; the others try two actions in turn.
            if (widget.getEntry() == null || widget.getEntry().equals("")) {
                String entry;
                if (isInnerWidget(widget)) {
                    String prototype = String.valueOf(widget.getPrototype());
                    entry = resolveWidgetActivity(this.mContext,
                            widget.getPackageName(), "com.gau.go.3dwidget.inner", prototype);
                } else {
                    entry = resolveWidgetActivity(this.mContext,
                            widget.getPackageName(), "com.gau.go.3dwidget", null);
                    if (entry == null) {
                        entry = resolveWidgetActivity(this.mContext,
                                widget.getPackageName(), "com.go.3dwidget", null);
                    }
                }
                widget.setEntry(entry);
            }

            try {
                // Without a resolved entry no load is attempted. An OutOfMemoryError during
                // loading is caught, and the placeholder below is used.
                if (hasWidgetComponent(widget)) {
                    content = createWidgetView(widgetId, row);
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }

        if (content == null) {
            content = createPlaceholderView();
        }

        return content;
    }

    /**
     * Wraps the content in a new container; registering the container is left to
     * createWidgetViewForInfo.
     */
    public GLView createWidgetContainer(int widgetId, int row) {
        GLView content = createWidgetContent(widgetId, row);
        return new GLWidgetContainer(this.mContext, content);
    }

    /**
     * Prototype 0 marks an ordinary widget.
     */
    private boolean isInnerWidget(WidgetData widget) {
        return (widget.getPrototype() != 0);
    }

    /**
     * Asks the package manager for activities in packageName that handle the action, plus the
     * category if one is given. It returns the first match's class name, or null when nothing
     * matches; with several matches the package manager's order decides.
     */
    public static String resolveWidgetActivity(Context context, String packageName,
                                               String action, String category) {
        Intent intent = new Intent(action);
        intent.setPackage(packageName);
        if (category != null) {
            intent.addCategory(category);
        }

        PackageManager packageManager = context.getPackageManager();
        List activities = packageManager.queryIntentActivities(intent, 0);
        if ((activities != null) && (activities.size() > 0)) {
            return ((ResolveInfo) activities.get(0)).activityInfo.name;
        }

        return null;
    }

    /**
     * 为主屏的appwidget以及屏幕上未适配的widget生成ContentView
     */
    public GLView createWidgetViewForInfo(WidgetItemBase info) {
        GLView contentView = null;
        // An app widget whose provider no longer resolves is re-bound to a new id when the item
        // still has its intent and binding is allowed.
        if (info instanceof AppWidgetItem) {
            AppWidgetItem appWidgetInfo = (AppWidgetItem) info;
            int appWidgetId = appWidgetInfo.getWidgetId();
            AppWidgetProviderInfo appWidget = this.mAppWidgetManager
                    .getAppWidgetInfo(appWidgetId);
            if (appWidget == null
                    && appWidgetInfo.getIntent() != null
                    && LauncherConfig.canBindWidget(AppGlobals
                    .getContext())) {
                int newAppWidgetId = 0;
                try {
                    // Only a positive old id is handed back to the host before a new one is
                    // allocated.
                    if (appWidgetId > 0) {
                        this.mAppWidgetHost.deleteAppWidgetId(appWidgetId);
                    }

                    newAppWidgetId = this.mAppWidgetHost.allocateAppWidgetId();
                    ComponentName component = appWidgetInfo.getIntent()
                            .getComponent();
                    if (null != component) {
                        // Called by reflection; NoSuchMethodException is caught, so where the
                        // method is missing the rebind simply fails.
                        Method bindAppWidgetIdIfAllowed = AppWidgetManager.class
                                .getMethod("bindAppWidgetIdIfAllowed",
                                        int.class, ComponentName.class);
                        boolean result = (Boolean) bindAppWidgetIdIfAllowed
                                .invoke(this.mAppWidgetManager, newAppWidgetId,
                                        component);
                        // On success the item takes the new id and is passed to updateItem, so the
                        // screen data carries the new id.
                        if (result) {
                            appWidgetInfo.setWidgetId(newAppWidgetId);
                            appWidget = this.mAppWidgetManager
                                    .getAppWidgetInfo(newAppWidgetId);
                            ScreenProvider.getIconData().updateItem(appWidgetInfo);
                        }
                    } else if (newAppWidgetId > 0) {
                        this.mAppWidgetHost.deleteAppWidgetId(newAppWidgetId);
                    }
                } catch (RuntimeException e1) {
                    e1.printStackTrace();
                    if (newAppWidgetId > 0) {
                        this.mAppWidgetHost.deleteAppWidgetId(newAppWidgetId);
                    }
                } catch (NoSuchMethodException e1) {
                    e1.printStackTrace();
                    if (newAppWidgetId > 0) {
                        this.mAppWidgetHost.deleteAppWidgetId(newAppWidgetId);
                    }
                } catch (IllegalAccessException e1) {
                    e1.printStackTrace();
                    if (newAppWidgetId > 0) {
                        this.mAppWidgetHost.deleteAppWidgetId(newAppWidgetId);
                    }
                } catch (InvocationTargetException e1) {
                    e1.printStackTrace();
                    if (newAppWidgetId > 0) {
                        this.mAppWidgetHost.deleteAppWidgetId(newAppWidgetId);
                    }
                }
            }

            // The host view is built even when appWidget is still null.
            this.initAppWidgetHostView(appWidgetInfo, appWidget);
            setWidgetErrorRetry(appWidgetInfo);

            // The Android host view is wrapped twice: first in a GLWidgetView, then in a
            // GLWidgetContainer.
            contentView = new GLWidgetContainer(this.mContext, new GLWidgetView(this.mContext, appWidgetInfo.getHostView()));
        } else if ((info instanceof PlainWidgetItem)
                || (info instanceof WidgetDataItem)) {
            // The item's height is passed as the row argument.
            contentView = createWidgetContainer(info.getWidgetId(), info.getHeight());
        }

        // Registered under the item's current id, which for a rebound app widget is the new one;
        // unknown item types return null and register nothing.
        if (contentView != null) {
            this.mWidgetContainers.put(info.getWidgetId(), (GLWidgetContainer) contentView);
            ((GLWidgetContainer) contentView).bindWidget(info);
        }

        return contentView;
    }

    /**
     * Provider component for a system widget id, or null when the system has no info for it.
     */
    public ComponentName getWidgetComponent(int widgetId) {
        AppWidgetProviderInfo info = this.mAppWidgetManager
                .getAppWidgetInfo(widgetId);
        return info != null ? info.provider : null;
    }

    /**
     * Each call allocates a fresh host id and puts it in the pick intent; returns null when there
     * is no host.
     */
    public Intent createWidgetPickIntent() {
        Intent fromInner = null;
        if (this.mAppWidgetHost != null) {
            int appWidgetId = this.mAppWidgetHost.allocateAppWidgetId();
            fromInner = new Intent("android.appwidget.action.APPWIDGET_PICK");
            fromInner.putExtra("android.intent.extra.TITLE", mContext.getText(R.string.widget_chooser_title));
            fromInner.putExtra("appWidgetId", appWidgetId);
        }

        return fromInner;
    }

    /**
     * Tries a silent bind first. If that succeeds, the item takes the id and goes on to
     * configuration; otherwise the system bind screen is launched with request code 702 and a
     * BindResultCallback carrying the item, id and screen.
     */
    public void bindAppWidget(final AppWidgetItem item, final int screenId) {
        if (this.mAppWidgetHost != null) {
            final int appWidgetId = this.mAppWidgetHost.allocateAppWidgetId();
            boolean isBind = false;
            try {
                Method bindAppWidgetIdIfAllowed = AppWidgetManager.class.getMethod(
                        "bindAppWidgetIdIfAllowed", Integer.TYPE, ComponentName.class);
                isBind = (Boolean) bindAppWidgetIdIfAllowed
                        .invoke(mAppWidgetManager, appWidgetId, item.getIntent()
                                .getComponent());
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                if (appWidgetId > 0) {
                    this.mAppWidgetHost.deleteAppWidgetId(appWidgetId);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                if (appWidgetId > 0) {
                    this.mAppWidgetHost.deleteAppWidgetId(appWidgetId);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                if (appWidgetId > 0) {
                    this.mAppWidgetHost.deleteAppWidgetId(appWidgetId);
                }
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                if (appWidgetId > 0) {
                    this.mAppWidgetHost.deleteAppWidgetId(appWidgetId);
                }
            }
            if (isBind) {
                item.setWidgetId(appWidgetId);
                configureWidget(item, screenId);
            } else {
                BindResultCallback callback = new BindResultCallback(this, item, appWidgetId, screenId);
                Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, item.getIntent().getComponent());
                AppGlobals.getAppInvoker().invokeAppForResult(intent,
                        702, callback);
            }
        }
    }

    /**
     * Does nothing when the system has no info for the item's id. A provider with a configure
     * activity has it launched with request code 5 and a ConfigureResultCallback; otherwise the
     * widget is added at once.
     */
    public void configureWidget(AppWidgetItem item, int screenId) {
        final int appWidgetId = item.getWidgetId();
        AppWidgetProviderInfo appWidgetInfo = mAppWidgetManager.getAppWidgetInfo(appWidgetId);
        if (appWidgetInfo != null) {
            if (appWidgetInfo.configure != null) {
                ConfigureResultCallback callback = new ConfigureResultCallback(this, item, screenId, appWidgetId);
                Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
                intent.setComponent(appWidgetInfo.configure);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                AppGlobals.getAppInvoker().invokeAppForResult(intent,
                        5, callback);
            } else {
                addWidgetToScreen(item, screenId);
            }
        }
    }

    /**
     * Adds the item only while its provider still resolves; otherwise the id is deleted from the
     * host.
     */
    void addWidgetToScreen(AppWidgetItem item, int screenId) {
        ComponentName componentName = getWidgetComponent(item.getWidgetId());
        if (componentName != null) {
            ScreenProvider.getIconData().addItem(screenId, item);
        } else {
            this.mAppWidgetHost.deleteAppWidgetId(item.getWidgetId());
        }
    }

    /**
     * Creates the host view with the launcher as context, stores it on the item and announces the
     * span size. It then reports the size in dp as cells times cell pixels divided by density; for
     * example, 2 cells of 160 px at density 2.0 give 160, with min and max equal. Exceptions and
     * OutOfMemoryError are printed and swallowed, which can leave the item without a host view.
     */
    private void initAppWidgetHostView(AppWidgetItem item, AppWidgetProviderInfo appWidget) {
        try {
            AppWidgetHostView hostView = this.mAppWidgetHost.createView(AppGlobals.getLauncher(), item.getWidgetId(), appWidget);
            hostView.setAppWidget(item.getWidgetId(), appWidget);
            item.setHostView(hostView);

            int[] spans = {item.getWidth(), item.getHeight()};
            if (appWidget != null) {
                broadcastWidgetSize(item.getWidgetId(), appWidget.provider,
                        spans, mContext);
            } else {
                broadcastWidgetSize(item.getWidgetId(), null, spans,
                        mContext);
            }
            updateWidgetSize(hostView, null,
                    (int) (item.getWidth() * GLCellLayout.cellWidth / ScreenMetrics.density),
                    (int) (item.getHeight() * GLCellLayout.cellHeight / ScreenMetrics.density),
                    (int) (item.getWidth() * GLCellLayout.cellWidth / ScreenMetrics.density),
                    (int) (item.getHeight() * GLCellLayout.cellHeight / ScreenMetrics.density));
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }


    }

    /**
     * Needs bind permission and a host, or nothing happens. The free screen is found before
     * binding. A silent bind switches to that screen and goes through handleWidgetActivityResult
     * as if the system had returned RESULT_OK with the id; otherwise the system bind screen is
     * launched with request code 702.
     */
    public void bindAndAddWidget(AppWidgetItem item) {
        if (LauncherConfig.canBindWidget(AppGlobals.getContext())
                && (this.mAppWidgetHost != null)) {
            int appWidgetId = this.mAppWidgetHost.allocateAppWidgetId();
            boolean isBind = false;
            try {
                Method bindMethod = AppWidgetManager.class.getMethod(
                        "bindAppWidgetIdIfAllowed", Integer.TYPE, ComponentName.class);
                isBind = (Boolean) bindMethod.invoke(mAppWidgetManager, appWidgetId, item
                        .getIntent().getComponent());
            } catch (Exception e) {
                e.printStackTrace();
            }

            int screenId = ScreenProvider.getScreenManager().findFreePosition(item);
            if (isBind) {
                Intent data = new Intent();
                data.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                ScreenProvider.getScreenManager().setCurrentScreen(screenId);
                handleWidgetActivityResult(Activity.RESULT_OK, data, item, screenId);
            } else {
                Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, item.getIntent().getComponent());
                AppGlobals.getAppInvoker().invokeAppForResult(intent,
                        702, new BindAppResultCallback(this, item, screenId, appWidgetId));
            }
        }
    }

    /**
     * Null data is ignored. RESULT_OK takes the id, or -1 if the extra is missing, and continues
     * to configureWidget; RESULT_CANCELED removes the widget with that id; other result codes do
     * nothing.
     */
    void handleWidgetActivityResult(int resultCode, Intent data,
                                            AppWidgetItem item, int screenId) {
        if (data != null) {
            int appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);

            if (resultCode == Activity.RESULT_OK) {
                item.setWidgetId(appWidgetId);
                configureWidget(item, screenId);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                removeWidget(appWidgetId);
            }
        }
    }

    /**
     * Temporary ids are skipped. Two broadcasts go out, each aimed at appProvider when it is
     * non-null and left implicit when it is null. spans must hold at least two values, x first.
     */
    public static void broadcastWidgetSize(int widgetId, ComponentName appProvider,
                                           int[] spans, Context context) {
        if (isTempWidgetId(widgetId)) {
            return;
        }
        Intent intent = new Intent("com.motorola.blur.home.ACTION_SET_WIDGET_SIZE");
        intent.setComponent(appProvider);
        intent.putExtra("appWidgetId", widgetId);
        intent.putExtra("spanX", spans[0]);
        intent.putExtra("spanY", spans[1]);
        intent.putExtra("com.motorola.blur.home.EXTRA_NEW_WIDGET", true);
        context.sendBroadcast(intent);

        // The second broadcast carries the id under two extra keys together with API version 2.
        context.sendBroadcast(new Intent("mobi.intuitit.android.hpp.ACTION_READY")
                .putExtra("mobi.intuitit.android.hpp.EXTRA_APPWIDGET_ID", widgetId)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
                .putExtra("mobi.intuitit.android.hpp.EXTRA_API_VERSION", 2)
                .setComponent(appProvider));
    }


    /**
     * updateAppWidgetSize exists from API 16 (Jelly Bean); on older versions this does nothing.
     */
    public static void updateWidgetSize(AppWidgetHostView hostView, Bundle newOptions,
                                        int minWidth, int minHeight, int maxWidth, int maxHeight) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            hostView.updateAppWidgetSize(newOptions, minWidth, minHeight, maxWidth, maxHeight);
        }
    }

    /**
     * Handles only a LauncherWidgetHostView. The first WidgetErrorView child gets the restore tip
     * and a retry click listener, and the loop stops there, so at most one child changes.
     */
    public void setWidgetErrorRetry(AppWidgetItem item) {
        if ((item == null) || (item.getHostView() == null)
                || (!(item.getHostView() instanceof LauncherWidgetHostView))) {
            return;
        }

        LauncherWidgetHostView hostView = (LauncherWidgetHostView) item.getHostView();
        int count = hostView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = hostView.getChildAt(i);
            if ((child != null) && (child instanceof WidgetErrorView)) {
                ((WidgetErrorView) child).setText(R.string.restore_widget_tip);
                child.setOnClickListener(new ErrorRetryClickListener(this));
                break;
            }
        }
    }

}
