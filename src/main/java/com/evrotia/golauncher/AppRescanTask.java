/*
 * Rescans the launcher activities reported by the package manager and reconciles them with the app
 * store, while holding owner.iconLock. It first waits until both iconsLoaded and titlesLoaded are
 * set. Components the store does not know are created and added. Known entries that lack resolve
 * info are filled in. Every surviving entry gets its icon and title loaded, and stored non-special
 * apps that the query no longer returns are removed. The added, removed and modified lists are
 * handed to a ListenersNotifier on the main thread, but only when at least one of them is
 * non-empty.
 */
package com.evrotia.golauncher;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.sort.PinyinConverter;
import com.evrotia.golauncher.thread.GoLauncherThreadExecutorProxy;
import com.evrotia.golauncher.utils.PackageUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class AppRescanTask implements Runnable {
	AppRescanTask(AppManager manager) {
		this.owner = manager;
	}

	final AppManager owner;

	public void run() {
		synchronized (owner.iconLock) {
			// Polls every 500 ms while still holding iconLock, so the rescan starts only after
			// both flags read true.
			while (true) {
				if (owner.iconsLoaded && owner.titlesLoaded) {
					break;
				}
				SystemClock.sleep(500);
			}

			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			List<ResolveInfo> apps = null;
			// If the query throws, the task ends before anything is added, removed or reported.
			try {
				apps = PackageUtils.queryLauncherActivities(owner.context);
			} catch (Exception e) {
				return;
			}

			final ArrayList<AppInfo> added = new ArrayList<AppInfo>();
			final ArrayList<AppInfo> removed = new ArrayList<AppInfo>();
			final ArrayList<AppInfo> modified = new ArrayList<AppInfo>();

			apps = owner.removeOwnPackages(apps);

			// Each matched entry is taken out of currentApps inside the loop, so whatever remains
			// afterwards is treated as no longer installed.
			ArrayList<AppInfo> currentApps = owner.appInfoStore.getAllApps();

			Iterator<ResolveInfo> i = apps.iterator();
			final PinyinConverter converter = PinyinConverter.getInstance();
			while (i.hasNext()) {
				final ResolveInfo info = i.next();
				final ActivityInfo activityInfo = info != null
						? info.activityInfo
						: null;
				// Null entries are dropped from apps through the iterator, so they never reach the
				// store.
				if (info == null || activityInfo == null) {
					i.remove();
					continue;
				}

				final String className = activityInfo.name;
				final ApplicationInfo applicationInfo = info.activityInfo.applicationInfo;

				if (className == null
						|| applicationInfo == null
						|| applicationInfo.packageName == null) {
					i.remove();
					continue;
				}

				final String packageName = applicationInfo.packageName;
				final ComponentName component = new ComponentName(packageName,
						className);

				AppInfo application = owner.appInfoStore.getAppByComponent(component);
				// If the component is unknown, a new entry is created, registered and counted as
				// added. If it is known but has no resolve info, it is filled and counted as
				// modified. If it is known and already filled, nothing is reported for it.
				if (application == null) {
					application = owner.createAppInfo(info);
					owner.addAppInfo(application);
					added.add(application);
				} else {
					if(application.getResolveInfo() == null) {
						owner.fillAppInfo(application, info);
						modified.add(application);
					}

					currentApps.remove(application);
				}

				// icon
				owner.loadAppIcon(application, false);

				// label
				owner.loadAppTitle(application, false, converter);
			}
			// Released once, after the loop, so the one converter instance is shared by every
			// title loaded above.
			PinyinConverter.release();

			Iterator<AppInfo> iter = currentApps.iterator();
			while (iter.hasNext()) {
				AppInfo info = iter.next();
				// Special apps are kept even when the query does not return them.
				if (!info.isSpecialApp()) {
					removed.add(info);
					//移除已经删除的应用
					owner.removeAppInfo(info);
				}
			}

			// Listeners are notified only when something changed, for example one removed app and
			// nothing added or modified.
			if (!added.isEmpty() || !removed.isEmpty() || !modified.isEmpty())
				GoLauncherThreadExecutorProxy.runOnMainThread(new ListenersNotifier(this,
						added, removed, modified));
			Log.i("Test", "asyncRescanAllAppItems finished");
		}
	}
}
