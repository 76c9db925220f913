/*
 * A singleton created on first use that lists recently launched apps and records launches on the
 * app manager's AppInfo records. recordLaunch stamps an app with the current time, counts the
 * launch and stores the record back. getRecentApps later filters and sorts on those times.
 */
package com.evrotia.golauncher.recent;

import android.content.Intent;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.AppManager;
import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.recent.item.RecentAppItem;
import com.evrotia.golauncher.sort.ComparatorSorter;
import com.evrotia.golauncher.sort.LastInvokeComparator;

import java.util.ArrayList;
import java.util.Iterator;

public class RecentApps {
    private static RecentApps instance;

    /**
     * 获取最近启动的应用
     * 
     * @param maxSize 最大返回的数量
     */
    public ArrayList<RecentAppItem> getRecentApps(int maxSize) {
        ArrayList<AppInfo> apps = AppGlobals.getAppManager().getNormalApps();
        Iterator<AppInfo> iterator = apps.iterator();
        while (iterator.hasNext()) {
            AppInfo appInfo = iterator.next();
            // Apps never launched, which have a time of 0, are dropped before sorting.
            if (appInfo.getLastInvokeTime() == 0) {
                iterator.remove();
            }
        }
        // Returns null, not an empty list, when no app has a launch time.
        ArrayList<RecentAppItem> recentApps = null;
        if (!apps.isEmpty()) {
            LastInvokeComparator comparator = new LastInvokeComparator();
            // The comparator is given order 1; the first entries after sorting are the ones
            // returned.
            comparator.setOrder(1);
            ComparatorSorter.sort(apps, comparator);

            // Clamps to the list size, so maxSize 10 with 4 launched apps yields 4 items; a
            // negative maxSize makes the ArrayList constructor throw.
            int size = Math.min(maxSize, apps.size());
            recentApps = new ArrayList<RecentAppItem>(size);
            for (int i = 0; i < size; i++) {
                AppInfo app = apps.get(i);
                RecentAppItem recentApp = new RecentAppItem(app);
                recentApps.add(recentApp);
            }
        }
        return recentApps;
    }

    /**
     * 统计应用的启动次数
     */
    public void recordLaunch(Intent intent) {
        AppManager appManager = AppGlobals.getAppManager();
        AppInfo appInfo = appManager.findAppInfoByIntent(intent);
        // Intents that match no known app are ignored.
        if (appInfo != null) {
            appInfo.setNew(false);
            appInfo.setLastInvokeTime(System.currentTimeMillis());
            // Launch count and time are updated together and then stored through updateAppInfo.
            appInfo.setInvokeCount(appInfo.getInvokeCount() + 1);
            appManager.updateAppInfo(appInfo);
        }
    }

    public static RecentApps getInstance() {
        if (instance == null) {
            instance = new RecentApps();
        }
        return instance;
    }

    private RecentApps() {
    }
}
