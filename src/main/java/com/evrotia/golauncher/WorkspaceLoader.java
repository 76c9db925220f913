/*
 * Tracks loading of workspace, dock and all-apps data, and the readiness of the workspace and dock
 * views, under one lock, then starts post-load work. bindScreen must run before startLoading so
 * the loader receives screen callbacks. startLoading either reloads, binds data already held, or
 * starts a new DataLoader. onScreenShown and onScreenUpdated each set one readiness flag, and once
 * both are set and all data is present, each such call runs loadAndBind.
 */
package com.evrotia.golauncher;

import android.content.Context;
import android.util.Log;

import com.evrotia.golauncher.diy.screen.ScreenCallback;
import com.evrotia.golauncher.diy.screen.ScreenCallbackRegistry;
import com.evrotia.golauncher.guideDefaultLauncherForMi.DefaultLauncherGuide;
import com.evrotia.golauncher.thread.GoLauncherThreadExecutorProxy;
import com.evrotia.golauncher.utils.PerfTimer;
import com.evrotia.heart.util.FloatWindowPermission;

/**
 * 系统和应用数据的加载与绑定
 */
public class WorkspaceLoader implements ScreenCallback {

	final Object lock = new Object();
	Context context;
	boolean loaded;
	boolean workspaceLoaded = false;
	boolean dockLoaded = false;
	boolean allAppsLoaded = false;
	
	ScreenCallbackRegistry screen;
	private DataLoader loadTask;
	
	private boolean initialized;
	boolean workspaceReady;
	boolean dockReady;
	
	WorkspaceLoader(Context context) {
		this.context = context;
	}
	
	public void bindScreen(ScreenCallbackRegistry screen) {
		synchronized (lock) {
			this.screen = screen;
			this.screen.addCallback(this);
		}
	}
	
	public void startLoading() {
		synchronized (lock) {
			// Both view flags reset on every load, so loadAndBind waits for fresh shown and
			// updated callbacks.
			workspaceReady = false;
			dockReady = false;
			if (loaded) {
				loadTask.requestReload();
			} else {
				// With all three data sets present no new load starts; since both readiness flags
				// were just cleared, bindToScreen sends both screen notifications.
				if (workspaceLoaded && dockLoaded && allAppsLoaded) {
					bindToScreen();
				} else {
					// An earlier DataLoader is cancelled before its replacement starts.
					cancelLoading();
					loadTask = new DataLoader(this);
					loadTask.start();
				}
			}
		}
	}
	
	public void stopLoading() {
		synchronized (lock) {
			if (loadTask != null) {
				loadTask.cancel();
			}
		}
	}
	
	/**
	 * Takes no lock itself; its only caller, startLoading, already holds it.
	 */
	private boolean cancelLoading() {
		boolean isAlive = false;
		if (loadTask != null) {
			loadTask.cancel();
			isAlive = true;
		}
		return isAlive;
	}

	public boolean isLoaded() {
		return loaded;
	}

	@Override
	public void onScreenLoaded() {

	}

	@Override
	public void onScreenShown() {
		synchronized (lock) {
			workspaceReady = true;
			if (isReadyToBind()) {
				loadAndBind();
			}
		}
	}

	@Override
	public void onDockBindStarted() {

	}

	@Override
	public void onScreenUpdated() {
		synchronized (lock) {
			dockReady = true;
			if (isReadyToBind()) {
				loadAndBind();
			}
		}
	}
	
	public boolean isReadyToBind() {
		synchronized (lock) {
			// The lock is reentrant, so the callbacks above may call this while holding it.
			return hasAllData() && workspaceReady && dockReady;
		}
	}
	
	public boolean hasAllData() {
		return workspaceLoaded && dockLoaded && allAppsLoaded;
	}

	/**
	 * 把加载的数据塞入主界面显示出来
	 */
	final void bindToScreen() {
		if (screen == null) {
			return;
		}
		if (!workspaceReady) {
			Log.i("Test", "bindScreen -- bindWorkspace");
			screen.notifyScreenChanged();
		}
		if (!dockReady) {
			Log.i("Test", "bindScreen -- bindDock");

			screen.notifyScreenReset();
		}
	}

	final void loadAndBind() {
		
		startBackgroundInit();
		scheduleIntentHandling();
		// Index 1 of a fresh stack trace is the method that called loadAndBind, and its name is
		// logged with the elapsed time.
		StackTraceElement caller = new RuntimeException().getStackTrace()[1];
		String whocallme = caller.getMethodName();
		Log.i("Test", "loadAndBind: " + PerfTimer.end("loadAndBind") + " whocallme: " + whocallme);
	}
	
	/**
	 * 只执行一次的初始化工作，图标初始化放到后台线程
	 */
	private void startBackgroundInit() {
		// The initialized flag makes this one-time per loader, even though loadAndBind can run on
		// every later ready callback.
		if (!initialized) {
			initialized = true;
			AppGlobals.getAppManager().runPendingTasks();
			if (FloatWindowPermission.isMiui()) {
				DefaultLauncherGuide.getInstance();
			}
			AppGlobals.getScheduleTaskHandler().requestScan();
			GoLauncherThreadExecutorProxy.execute(new IconInitTask(this));
		}
	}
	
	/**
	 * 延迟在主线程处理启动Intent
	 */
	private void scheduleIntentHandling() {
		// Intent handling is posted to the main thread with a 400 ms delay on every loadAndBind
		// call.
		GoLauncherThreadExecutorProxy.runOnMainThread(new IntentHandlingTask(this), 400);
	}

}
