/*
 * Indexes one set of AppInfo objects four ways: by launch component, by package, by id and, for
 * special apps, by type. addApp and removeApp keep all four maps in step, and the id alone decides
 * whether an app is already held. findApp, getAppByComponent, getAppsByPackage, getAllApps and
 * getSpecialApp each read from whichever map fits the query.
 */
package com.evrotia.golauncher;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.app.info.ResourceAppInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.ConcurrentHashMap;

class AppInfoIndex {
    /**
     * The id is the identity: containsApp checks only this map.
     */
    private ConcurrentHashMap<ComponentName, AppInfo> componentIndex;
    /**
     * Each list holds the apps of one package. removeApp drops a list once it empties, so no empty
     * list stays.
     */
    private ConcurrentHashMap<String, ArrayList<AppInfo>> packageIndex;
    private ConcurrentHashMap<Long, AppInfo> idIndex;
    /**
     * Holds only apps whose isSpecialApp is true, keyed by getType, one app per type.
     */
    private ConcurrentHashMap<Integer, ResourceAppInfo> specialIndex;

    public AppInfoIndex() {
        componentIndex = new ConcurrentHashMap<ComponentName, AppInfo>();
        packageIndex = new ConcurrentHashMap<String, ArrayList<AppInfo>>();
        idIndex = new ConcurrentHashMap<Long, AppInfo>();
        specialIndex = new ConcurrentHashMap<Integer, ResourceAppInfo>();
    }

    /**
     * Returns false without any change when an app with the same id is present. The intent must
     * name a component, since ConcurrentHashMap rejects a null key.
     */
    public boolean addApp(AppInfo appInfo) {
        if (containsApp(appInfo)) {
            return false;
        }
        ConcurrentHashMap<ComponentName, AppInfo> ci = componentIndex;
        ConcurrentHashMap<String, ArrayList<AppInfo>> pi = packageIndex;
        ConcurrentHashMap<Long, AppInfo> ii = idIndex;
        ComponentName cn = appInfo.getIntent().getComponent();
        ci.put(cn, appInfo);
        String packageName = cn.getPackageName();
        if (pi.containsKey(packageName)) {
            pi.get(packageName).add(appInfo);
        } else {
            ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
            apps.add(appInfo);
            pi.put(packageName, apps);
        }
        ii.put(appInfo.getId(), appInfo);
        if (appInfo.isSpecialApp()) {
            // The cast requires every special app to be a ResourceAppInfo.
            specialIndex.put(appInfo.getType(), (ResourceAppInfo) appInfo);
        }
        return true;
    }

    /**
     * Returns false when no app with this id is held. Removal from the package list relies on
     * AppInfo equality.
     */
    public boolean removeApp(AppInfo appInfo) {
        if (!containsApp(appInfo)) {
            return false;
        }
        ConcurrentHashMap<ComponentName, AppInfo> ci = componentIndex;
        ConcurrentHashMap<String, ArrayList<AppInfo>> pi = packageIndex;
        ConcurrentHashMap<Long, AppInfo> ii = idIndex;
        ComponentName cn = appInfo.getIntent().getComponent();
        ci.remove(cn);
        String packageName = cn.getPackageName();
        if (pi.containsKey(packageName)) {
            ArrayList<AppInfo> apps = pi.get(packageName);
            apps.remove(appInfo);
            if (apps.isEmpty()) {
                pi.remove(packageName);
            }
        }
        ii.remove(appInfo.getId());
        if (appInfo.isSpecialApp()) {
            specialIndex.remove(appInfo.getType());
        }
        return true;
    }

    public boolean containsApp(AppInfo appInfo) {
        long id = appInfo.getId();
        return idIndex.containsKey(id);
    }

    public boolean isEmpty() {
        return componentIndex.isEmpty();
    }

    public AppInfo getAppById(long id) {
        return idIndex.get(id);
    }

    /**
     * An explicit component goes straight to the component map. Otherwise the candidates are the
     * package's apps, or all apps in id order when the intent names no package. The first match
     * wins: special apps match by equal action, the others by Intent.filterEquals.
     */
    public AppInfo findApp(Intent intent) {
        AppInfo app = null;
        ComponentName cn = intent.getComponent();
        if (cn != null) {
            app = getAppByComponent(cn);
        } else {
            ArrayList<AppInfo> list;
            String packageName = intent.getPackage();
            if (!TextUtils.isEmpty(packageName)) {
                list = packageIndex.get(packageName);
            } else {
                list = getAllApps();
            }
            if (list != null) {
                for (AppInfo e : list) {
                    if (e.isSpecialApp()) {
                        String a1 = intent.getAction();
                        String a2 = e.getIntent().getAction();
                        // A null action on the query intent never matches here.
                        if (a2.equals(a1)) {
                            app = e;
                            break;
                        }
                    } else {
                        if (e.getIntent().filterEquals(intent)) {
                            app = e;
                            break;
                        }
                    }
                }
            }
        }
        return app;
    }

    public AppInfo getAppByComponent(ComponentName componentName) {
        AppInfo app = null;
        if (componentName != null) {
            app = componentIndex.get(componentName);
        }
        return app;
    }

    /**
     * Returns a copy, so callers can change the list without touching the index; returns null when
     * the package has no apps.
     */
    public ArrayList<AppInfo> getAppsByPackage(String packageName) {
        ArrayList<AppInfo> list = packageIndex.get(packageName);
        if (list != null) {
            list = new ArrayList<AppInfo>(list);
        }
        return list;
    }

    public ArrayList<AppInfo> getAllApps() {
        Collection<AppInfo> all = idIndex.values();
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>(all);
        // The map keeps no order; ids rise as apps are added, so the list follows the scan order
        // (the first start's default rows take the first apps of it).
        Collections.sort(apps, new Comparator<AppInfo>() {
            public int compare(AppInfo a, AppInfo b) {
                return Long.compare(a.getId(), b.getId());
            }
        });
        return apps;
    }

    /**
     * Null when no special app of that type was added.
     */
    public ResourceAppInfo getSpecialApp(int type) {
        return specialIndex.get(type);
    }
}
