/*
 * Runs the launcher's startup load on an async thread and passes the UI steps to the main thread.
 * run refreshes the metrics and grids, scans the installed apps, and prepares settings, the app
 * filter, widgets and favorites. It then loads the workspace and the dock, loads icons and titles
 * for the apps placed on them, and refreshes the app drawer. Whatever happens, a LoadResultTask
 * delivers the outcome to onLoadFinished on the main thread. start sets host.loaded and
 * onLoadFinished clears it, while host.lock guards the steps shared with AllAppsLoadedTask.
 */
package com.evrotia.golauncher;

import android.os.Process;
import android.util.Log;

import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.diy.appdrawer.AppDrawerGridSizes;
import com.evrotia.golauncher.diy.appdrawer.AppDrawerProvider;
import com.evrotia.golauncher.diy.screen.ScreenGridConfig;
import com.evrotia.golauncher.diy.screen.ScreenProvider;
import com.evrotia.golauncher.exception.DatabaseCorruptException;
import com.evrotia.golauncher.setting.SettingManager;
import com.evrotia.golauncher.thread.GoLauncherThreadExecutorProxy;
import com.evrotia.golauncher.utils.ArrayUtils;
import com.evrotia.golauncher.utils.PerfTimer;
import com.evrotia.golauncher.utils.ScreenMetrics;
import com.evrotia.golauncher.widget.gowidget.GoWidgetManager;

import java.util.ArrayList;

/**
 * 加载桌面数据：在后台线程加载，通过runOnMainThread()把UI绑定任务交给主线程。
 */

class DataLoader implements Runnable {
	final WorkspaceLoader host;
	/**
	 * Set by requestReload. After a successful load it triggers one host.bindToScreen and is then
	 * cleared; a failed load leaves it set.
	 */
	private boolean reloadPending;
	/**
	 * Read and written under this object's monitor and checked only right after a fresh workspace
	 * or dock load. A cancel therefore skips just that one bind task, and run still goes on with
	 * the following steps.
	 */
	private boolean cancelled;

	DataLoader(WorkspaceLoader container) {
		this.host = container;
	}

	public void requestReload() {
		this.reloadPending = true;
	}

	public void start() {
		// Set before the task is queued, so it is already true when the async run begins.
		host.loaded = true;
		runAsync();
	}

	private void runAsync() {
		GoLauncherThreadExecutorProxy.runOnAsyncThread(this);
	}

	/**
	 * Reached on the main thread through LoadResultTask. On failure it finishes the launcher if
	 * one exists and reports 1 for DatabaseCorruptException or 0 for any other error.
	 */
	final void onLoadFinished(Throwable t) {
		synchronized (host.lock) {
			host.loaded = false;

			if (t == null) {
				if (reloadPending) {
					host.bindToScreen();
					reloadPending = false;
				}
			} else {
				SupLauncher launcher = AppGlobals.getLauncher();
				if (launcher != null)
					launcher.finish();
				ArrayUtils.reportError(t instanceof DatabaseCorruptException ? 1 : 0);
				t.printStackTrace();
			}
		}
	}

	public void cancel() {
		synchronized (this) {
			cancelled = true;

			notify();
		}
	}

	/**
	 * Loads the workspace once, guarded by workspaceLoaded. If cancelled after that load, no bind is
	 * posted. No bind is posted either while host.screen is null.
	 */
	private void bindWorkspace() {
		if (!host.workspaceLoaded) {
			ScreenProvider.getScreenManager().loadWorkspace();
			host.workspaceLoaded = true;
			synchronized (this) {
				if (cancelled)
					return;
			}
		}

		if (host.screen != null)
			GoLauncherThreadExecutorProxy.runOnMainThread(new WorkspaceBindTask(this));
	}

	/**
	 * Works like bindWorkspace for the dock: it loads once under dockLoaded, skips the bind if
	 * cancelled right after that load, and posts DockBindTask only while host.screen is set.
	 */
	private void bindDock() {
		if (!host.dockLoaded) {
			ScreenProvider.getScreenManager().loadDock();
			host.dockLoaded = true;
			synchronized (this) {
				if (cancelled)
					return;
			}
		}

		// 绑定数据到view中去
		if (host.screen != null)
			GoLauncherThreadExecutorProxy.runOnMainThread(new DockBindTask(this));
	}

	/**
	 * allAppsLoaded is set only by AllAppsLoadedTask on the main thread, so that flag alone does
	 * not stop a second call from loading again.
	 */
	private void bindAllApps() {
		synchronized (host.lock) {
			if (!host.allAppsLoaded) {
				// The drawer is reset only when it holds no data; existing content is refreshed
				// rather than rebuilt.
				if (!AppDrawerProvider.getManager().hasData())
					AppDrawerProvider.getManager().reset();
				AppDrawerProvider.getManager().refresh();
				GoLauncherThreadExecutorProxy.runOnMainThread(new AllAppsLoadedTask(this));
			}
		}
	}

	public void run() {
		Throwable error = null;
		PerfTimer.start("loadData");
		PerfTimer.start("loadAndBind");
		// The raised priority lasts only for the load and is put back to default before the result
		// is posted, on success and failure alike.
		Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
		try {
			ScreenMetrics.init(host.context);
			ScreenGridConfig.refreshGrid();
			AppDrawerGridSizes.refresh();

			AppGlobals.getStatusBarHelper().updateNavBarMetrics();

			PerfTimer.start("scanLauncherApps");
			AppGlobals.getAppManager().loadInstalledApps();

			PerfTimer.start("checkAndInitSettingData");
			SettingManager.getInstance().initIfNeeded();
			Log.i("Test",
					"checkAndInitSettingData: "
							+ PerfTimer.stop("checkAndInitSettingData"));

			AppFilterIconLoader.getInstance().loadAppFilter();

			PerfTimer.start("prepareGoWidgetInfo");
			GoWidgetManager.getInstance().reloadWidgets();
			Log.i("Test",
					"prepareGoWidgetInfo: " + PerfTimer.stop("prepareGoWidgetInfo"));

			PerfTimer.start("loadFavorite");
			AppGlobals.getFavoriteLoader().loadFavorites();
			Log.i("Test", "loadFavorite: " + PerfTimer.stop("loadFavorite"));

			PerfTimer.start("loadAndBindWorkspace");
			bindWorkspace();
			Log.i("Test", "loadAndBindWorkspace: "
					+ PerfTimer.stop("loadAndBindWorkspace"));

			PerfTimer.start("loadAndBindDock");
			bindDock();
			Log.i("Test", "loadAndBindDock: " + PerfTimer.stop("loadAndBindDock"));

			// Must come after the workspace and dock loads, because it reads the apps those loads
			// placed.
			mergeAppLists();

			PerfTimer.start("loadAllApps");
			bindAllApps();
			Log.i("Test", "loadAllApps: " + PerfTimer.stop("loadAllApps"));

		} catch (Throwable t) {
			error = t;
		}
		Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);

		GoLauncherThreadExecutorProxy.runOnMainThread(new LoadResultTask(this, error));
	}

	/**
	 * Joins screen apps and then dock apps, dropping repeats by equals and keeping the first
	 * position: screens [A, B] and dock [B, C] give [A, B, C]. Icons load before titles.
	 */
	private void mergeAppLists() {
		ArrayList<AppInfo> infos = ScreenProvider.getScreenManager().getAppsInScreens();
		ArrayList<AppInfo> dockInfos = ScreenProvider.getScreenManager().getDockApps();
		ArrayList<AppInfo> allInfos = new ArrayList<>();
		if (infos != null && !infos.isEmpty()) {
			allInfos.addAll(infos);
		}
		if (dockInfos != null && !dockInfos.isEmpty()) {
			allInfos.addAll(dockInfos);
		}
		ArrayList<AppInfo> validInfos = new ArrayList<>(allInfos.size());
		for (AppInfo appInfo : allInfos) {
			if (!validInfos.contains(appInfo)) {
				validInfos.add(appInfo);
			}
		}
		AppGlobals.getAppManager().loadAllAppIcons(validInfos);
		AppGlobals.getAppManager().loadAllAppTitles(validInfos);
	}
}
