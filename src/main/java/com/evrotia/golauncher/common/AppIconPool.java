/*
 * Keeps a process-wide pool of pre-built screen and drawer icon views so they can be reused
 * instead of built each time. preload, when memory allows, builds one icon of each kind per entry
 * of the app manager's app list, and does so at most once. The obtain methods pop from the
 * matching stack, or build a new view when it is empty, and the recycle methods push a view back.
 * release cleans up the pooled views, empties both stacks and drops the singleton, so the next
 * getInstance builds a new pool. All instance methods are synchronized on the pool.
 */
package com.evrotia.golauncher.common;

import android.content.Context;

import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.app.info.AppInfo;
import com.evrotia.golauncher.diy.appdrawer.ui.GLAppDrawerAppIcon;
import com.evrotia.golauncher.diy.screen.ui.GLScreenAppIcon;
import com.evrotia.golauncher.trigger.MemoryMonitor;

import java.util.ArrayList;
import java.util.Stack;

public class AppIconPool {

	private Context context = AppGlobals.getContext();
	private boolean preloaded;
	private Stack<GLScreenAppIcon> screenIconPool = new Stack<GLScreenAppIcon>();
	private Stack<GLAppDrawerAppIcon> drawerIconPool = new Stack<GLAppDrawerAppIcon>();

	private static AppIconPool instance;

	public static synchronized AppIconPool getInstance() {
		if (instance == null) {
			instance = new AppIconPool();
		}
		return instance;
	}

	private AppIconPool() {

	}

	public synchronized void preload() {
		long totalVmMemory = MemoryMonitor.getInstance().getTotalMemory();
		float usedMemoryPercent = (1.0f * MemoryMonitor.getInstance().getUsedMemory()) / totalVmMemory;
		// Skips when already preloaded, when total memory is below 1536*1024 = 1,572,864, or when
		// the used share is over 25%. For example, 100 used of 1000 total is 0.1, so icons are
		// preloaded.
		if (preloaded || totalVmMemory < 1536 * 1024 || usedMemoryPercent > 0.25f) {
			return;
		}

		ArrayList<AppInfo> appInfoList = AppGlobals.getAppManager().getAllAppInfos();
		// A null list gives a budget of 0, so both pools stay empty but preloaded is still set and
		// preload will not run again.
		int iconBudget = appInfoList != null ? appInfoList.size() : 0;

		for (int i = 0; i < iconBudget; ++i) {
			screenIconPool.add(new GLScreenAppIcon(context));
			drawerIconPool.add(new GLAppDrawerAppIcon(context));
		}
		// Set only after a full run; the early return leaves it false, so a skipped preload can be
		// tried again later.
		preloaded = true;
	}

	public synchronized GLScreenAppIcon obtainScreenIcon() {
		return !screenIconPool.isEmpty() ? screenIconPool.pop() : new GLScreenAppIcon(context);
	}

	public synchronized void recycleScreenIcon(GLScreenAppIcon icon) {
		// Stack.contains is a linear equals scan; it stops a view from being pooled twice and
		// later handed to two callers.
		if (!screenIconPool.contains(icon)) {
			icon.resetStyle();
			screenIconPool.push(icon);
		}
	}

	public synchronized GLAppDrawerAppIcon obtainDrawerIcon() {
		return !drawerIconPool.isEmpty() ? drawerIconPool.pop() : new GLAppDrawerAppIcon(context);
	}

	public synchronized void recycleDrawerIcon(GLAppDrawerAppIcon icon) {
		if (!drawerIconPool.contains(icon)) {
			// recycle the icon before put it back to the pool
			icon.resetStyle();
			drawerIconPool.push(icon);
		}
	}

	public synchronized void release() {
		for (GLScreenAppIcon icon : screenIconPool) {
			icon.doCleanup();
		}
		screenIconPool.clear();

		for (GLAppDrawerAppIcon icon : drawerIconPool) {
			icon.cleanup();
		}
		drawerIconPool.clear();
		// This instance is unusable after release because its context is null; callers must fetch
		// a new one through getInstance.
		context = null;
		instance = null;
	}
}
