/*
 * Static holder for app-wide objects. init must run first: it stores the Application that
 * getContext reads, and most other getters depend on that context. Most getters build their object
 * on first call and keep it for the life of the process. The launcher and the DIY host are held
 * only through weak references, so their getters return null once cleared or collected.
 */
package com.evrotia.golauncher;

import android.app.Application;
import android.content.Context;

import com.go.gl.graphics.ext.texturecache.CacheType;
import com.go.gl.graphics.ext.texturecache.ImageManager;
import com.go.gl.graphics.ext.texturecache.ImageManagerFactory;
import com.evrotia.golauncher.data.DatabaseManager;
import com.evrotia.golauncher.diy.ShellHost;
import com.evrotia.golauncher.diy.appdrawer.AppDrawerController;
import com.evrotia.golauncher.diy.appdrawer.AppDrawerProvider;
import com.evrotia.golauncher.diy.screen.ShortcutItemProvider;
import com.evrotia.golauncher.startup.StartupInitializer;
import com.evrotia.golauncher.widget.WidgetContainer;
import com.evrotia.golauncher.widget.favorite.FavoriteLoader;

import java.lang.ref.WeakReference;

/**
 * 该类提供App级的全局对象接口。
 * 程序入口调用AppGlobals.init后即可提供正常服务
 */
public class AppGlobals {
	private static Application application;
	/**
	 * Held weakly so this static field does not keep the launcher object reachable.
	 */
	private static WeakReference<SupLauncher> launcherRef;
	/** 全局的缓存管理器 */
	private static AppManager appManager;

	private static SpecialAppHelper specialAppHelper;

	/** 全局的app invoker对象 */
	private static AppInvoker appInvoker;

	/** 全局的Workspace加载器 */
	private static WorkspaceLoader workspaceLoader;

	/** 全局的状态栏帮助对象 */
	private static StatusBarHelper statusBarHelper;

	private static ScheduleTaskHandler scheduleTaskHandler;

	/**
	 * Public and never written here; other code sets and reads it.
	 */
	public static long startTimestamp;
	private static WeakReference<ShellHost> diyHostRef;
	private static FavoriteLoader favoriteLoader;
	private static ShortcutItemProvider shortcutItemProvider;

	/**
	 * Only workspaceLoader and shortcutItemProvider are built here. The other globals are built on first use.
	 */
	public static void init(Application app) {
		application = app;
		// Must follow the assignment above, because getContext reads application.
		workspaceLoader = new WorkspaceLoader(getContext());
		shortcutItemProvider = new ShortcutItemProvider();
	}

	public static Context getContext() {
		// Throws NullPointerException if called before init.
		return application.getApplicationContext();
	}

	public static Application getApplication() {
		return application;
	}

	static void setLauncher(SupLauncher launcher) {
		if (launcher == null) {
			launcherRef = null;
		} else {
			launcherRef = new WeakReference<SupLauncher>(launcher);
		}
	}

	public static SupLauncher getLauncher() {
		return launcherRef == null ? null : launcherRef.get();
	}

	/**
	 * Built on first call and reused afterwards; the null check and assignment are not
	 * synchronized.
	 */
	public static AppManager getAppManager() {
		if (appManager == null) {
			appManager = new AppManager(getContext());
		}
		return appManager;
	}

	public static SpecialAppHelper getSpecialAppHelper() {
		if (specialAppHelper == null) {
			specialAppHelper = new SpecialAppHelper();
		}
		return specialAppHelper;
	}

	public static AppInvoker getAppInvoker() {
		if (appInvoker == null) {
			appInvoker = new AppInvoker();
		}
		return appInvoker;
	}

	public static WorkspaceLoader getWorkspaceLoader() {
		return workspaceLoader;
	}

	/**
	 * Depends on init having created workspaceLoader.
	 */
	public static boolean isSettingsReady() {
		// Returns whether the loader reports all its data as loaded; throws NullPointerException
		// before init.
		if (workspaceLoader.hasAllData()) {
			return true;
		}

		return false;
	}

	public static StatusBarHelper getStatusBarHelper() {
		if (statusBarHelper == null) {
			statusBarHelper = new StatusBarHelper(getContext());
		}
		return statusBarHelper;
	}

	public static ScheduleTaskHandler getScheduleTaskHandler() {
		if (scheduleTaskHandler == null) {
			scheduleTaskHandler = new ScheduleTaskHandler(getContext());
		}
		return scheduleTaskHandler;
	}

	public static FavoriteLoader getFavoriteLoader() {
		if (favoriteLoader == null) {
			favoriteLoader = new FavoriteLoader(getContext(),
					new WidgetContainer(getContext(), 1024));
		}
		return favoriteLoader;
	}

	public static void setDiyHost(ShellHost host) {
		if (host == null) {
			diyHostRef = null;
		} else {
			diyHostRef = new WeakReference<ShellHost>(host);
		}
	}

	public static ShellHost getDiyHost() {
		return diyHostRef == null ? null : diyHostRef.get();
	}

	/**
	 * Not cached here; every call goes to the factory with an LRU cache type, 1, and a size
	 * argument of 1024*1024*30 = 31,457,280, computed as a long and cast to int.
	 */
	public static ImageManager getImageManager() {
		return ImageManagerFactory.getImageManager(getContext(),
				CacheType.LruType, 1, (int) (1024 * 1024 * 30L));
	}

	/**
	 * Opens the database before running the startup initializer; both need init to have run, since
	 * getContext is used.
	 */
	public static void initDatabase() {
		DatabaseManager.init("androidheart.db");
		StartupInitializer.init(AppGlobals.getContext(), 0);
	}

	/**
	 * After this, getLauncher and getDiyHost return null until new objects are set.
	 */
	public static void clearReferences() {
		launcherRef = null;
		diyHostRef = null;
	}

	/**
	 * Holds no state of its own; each call asks AppDrawerProvider.
	 */
	public static AppDrawerController getDrawerController() {
		return AppDrawerProvider.getController();
	}

	public static ShortcutItemProvider getShortcutItemProvider() {
		return shortcutItemProvider;
	}
}
