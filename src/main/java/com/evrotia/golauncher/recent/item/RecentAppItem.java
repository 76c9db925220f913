/*
 * Wraps an AppInfo so that a recent-app entry can be bound to a view and sorted by launch time or
 * launch count. Every getter tolerates a null AppInfo, falling back to the manager's default icon,
 * 0 for the time and the count, and null for the intent.
 */
package com.evrotia.golauncher.recent.item;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.app.info.AppInfoProvider;
import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.sort.InvokeCountItem;

public class RecentAppItem extends ViewBindableInfo implements AppInfoProvider, InvokeCountItem {
    private AppInfo appInfo;

    public RecentAppItem(AppInfo appInfo) {
        super(-1);
        this.appInfo = appInfo;
    }

    public Drawable getIcon() {
        // A null AppInfo still yields an icon, taken from the app manager's default.
        return appInfo != null ? appInfo.getIcon() : AppGlobals.getAppManager().getDefaultIcon();
    }

    @Override
    public long getLastInvokeTime() {
        return appInfo != null ? appInfo.getLastInvokeTime() : 0;
    }

    @Override
    public int getInvokeCount() {
        return appInfo != null ? appInfo.getInvokeCount() : 0;
    }

    @Override
    public AppInfo getAppInfo() {
        return appInfo;
    }

    public Intent getIntent() {
        return appInfo != null ? appInfo.getIntent() : null;
    }
}
