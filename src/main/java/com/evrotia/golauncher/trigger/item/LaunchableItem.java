/*
 * An item backed by an AppInfo that PriorityComparator and TitleComparator can sort. Keep-alive
 * apps get priority level 0 and all others get 1, and the title falls back to the app manager's
 * loading text while no AppInfo is present.
 */
package com.evrotia.golauncher.trigger.item;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.app.info.AppInfoProvider;
import com.evrotia.golauncher.common.folder.ViewBindableInfo;
import com.evrotia.golauncher.sort.PriorityItem;
import com.evrotia.golauncher.sort.TitledItem;

public class LaunchableItem extends ViewBindableInfo
        implements AppInfoProvider, PriorityItem, TitledItem {
    private AppInfo appInfo;

    protected LaunchableItem() {
        super(0L);
    }

    public boolean isAppKeepAlive() {
        return appInfo != null && appInfo.isKeepAlive();
    }

    @Override
    public String getTitle() {
        return (null != appInfo) ? appInfo.getTitle() : AppGlobals.getAppManager()
                .getLoadingText();
    }

    @Override
    public AppInfo getAppInfo() {
        return appInfo;
    }

    @Override
    public int getPriorityLv() {
        // With an ascending PriorityComparator, keep-alive apps come first; a missing AppInfo
        // counts as not keep-alive.
        return isAppKeepAlive() ? 0 : 1;
    }
}
