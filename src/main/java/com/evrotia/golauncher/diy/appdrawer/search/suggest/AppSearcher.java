/*
 * Coordinates app searches through a process-wide singleton. It starts one background
 * AppSearchTask per distinct query, cancels the previous one, and relays the results to the
 * listener through the main thread. Tasks read its context, app manager, matcher and comparator,
 * and they write back results and task.
 */
package com.evrotia.golauncher.diy.appdrawer.search.suggest;

import android.content.Context;
import android.text.TextUtils;

import com.evrotia.golauncher.AppManager;
import com.evrotia.golauncher.AppGlobals;
import com.evrotia.golauncher.thread.GoLauncherThreadExecutorProxy;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class AppSearcher {
	private static AppSearcher instance = null;

	public static final String[] DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

	Context context;
	AppSearchListener listener;
	List<AppSearchItem> results;
	AppSearchTask task;

	AppManager appData;
	Comparator<AppSearchItem> comparator;
	SearchMatcher matcher = null;

	private AppSearcher(Context context) {
		this.context = context;
		results = new ArrayList<AppSearchItem>();
		matcher = SearchMatcher.getInstance();
		appData = AppGlobals.getAppManager();
		comparator = new AppItemComparator(this);
	}

	/**
	 * The context from the first call is kept; later calls return the same instance whatever
	 * context they pass.
	 */
	public static synchronized AppSearcher getInstance(Context context) {
		if (instance == null) {
			instance = new AppSearcher(context);
		}
		return instance;
	}

	public void search(String query) {
		// The search thread clears task when it ends: read it once.
		AppSearchTask task = this.task;
		// Empty input cancels any running search and reports null results instead of searching.
		if (TextUtils.isEmpty(query)) {
			if (task != null) {
				GoLauncherThreadExecutorProxy.cancel(task);
				task.cancel();
				this.task = null;
			}
			notifyResults(query, null);
			return;
		}

		// Repeating the running task's query starts nothing new. Any other query cancels the old
		// task both through the executor and through its own flag, so a task that has already
		// started still returns before it reports.
		if (task == null || !query.equals(task.query)) {
			if (task != null) {
				GoLauncherThreadExecutorProxy.cancel(task);
				task.cancel();
			}
			this.task = new AppSearchTask(this, query);
			GoLauncherThreadExecutorProxy.execute(this.task, 10);
		}

	}

	final void notifyResults(String query, List<AppSearchItem> results) {
		GoLauncherThreadExecutorProxy.runOnMainThread(new AppResultNotifier(this, query, results));
	}

	public void setListener(AppSearchListener listener) {
		this.listener = listener;
	}

}
