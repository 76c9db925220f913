/*
 * Drawer item model wrapping an AppInfo. Each getter forwards to the AppInfo and falls back to
 * false, 0 or null when none was given, while the icon and title fall back to the app manager's
 * default icon and loading text. The constructor registers this object as an observer of the
 * AppInfo. The fixed priority of 1, against 0 for folders, feeds the PriorityComparator that
 * FunFolderIconInfo.sortContents applies first.
 */
package com.evrotia.golauncher.diy.appdrawer.info;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.app.info.AppInfoProvider;
import com.evrotia.golauncher.app.info.BaseAppInfo;
import com.evrotia.golauncher.common.folder.FolderableItemInfo;

public class FunAppIconInfo extends FolderableItemInfo implements AppInfoProvider, FunIconInfo {
    private AppInfo appInfo;

    public FunAppIconInfo(long id, AppInfo appInfo) {
        super(id);
        // With a null appInfo the field stays null and no observer is registered, so every getter
        // below returns its fallback.
        if (appInfo != null) {
            this.appInfo = appInfo;
            appInfo.registerObserver(this);
        }
    }

    public Drawable getIcon() {
        Drawable drawable = null;
        if (appInfo != null) {
            drawable = appInfo.getIcon();
        }
        // The default icon covers both a missing AppInfo and an AppInfo whose icon is null.
        return drawable != null ? drawable : AppGlobals.getAppManager().getDefaultIcon();
    }

    @Override
    public boolean isNew() {
        return appInfo != null ? appInfo.isNew() : false;
    }

    public boolean isKeepAlive() {
        return appInfo != null ? appInfo.isKeepAlive() : false;
    }

    public boolean isSysApp() {
        return appInfo != null ? appInfo.isSysApp() : false;
    }

    public boolean isSpecialApp() {
        return appInfo != null ? appInfo.isSpecialApp() : false;
    }

    @Override
    public long getLastInvokeTime() {
        return appInfo != null ? appInfo.getLastInvokeTime() : 0;
    }

    @Override
    public int getInvokeCount() {
        return appInfo != null ? appInfo.getInvokeCount() : 0;
    }

    public Intent getIntent() {
        return appInfo != null ? appInfo.getIntent() : null;
    }

    @Override
    public String getTitle() {
        String title = null;
        if (appInfo != null) {
            title = appInfo.getTitle();
        }
        // As with the icon, the loading text covers both a missing AppInfo and a null title.
        return title != null ? title : AppGlobals.getAppManager().getLoadingText();
    }

    @Override
    public int getUnreadCount() {
        return appInfo != null ? appInfo.getUnreadCount() : 0;
    }

    @Override
    public long getInstalledTime() {
        return appInfo != null ? appInfo.getInstalledTime() : 0;
    }

    @Override
    public AppInfo getAppInfo() {
        return appInfo;
    }

    @Override
    public int getPriorityLv() {
        // Fixed level 1; FunFolderIconInfo returns 0, and sortContents ranks items by this level
        // before its mode comparator.
        return 1;
    }

    @Override
    public BaseAppInfo getInvokableInfo() {
        // Same object as getAppInfo, so it is null when no AppInfo was given.
        return getAppInfo();
    }
}
