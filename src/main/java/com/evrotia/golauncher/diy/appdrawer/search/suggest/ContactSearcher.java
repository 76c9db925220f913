/*
 * Singleton that keeps one current ContactSearchTask. A new non-empty query cancels the previous
 * task and schedules its own, and a repeat of the running query does nothing. An empty query
 * cancels the task and reports null results on the main thread.
 */
package com.evrotia.golauncher.diy.appdrawer.search.suggest;

import android.text.TextUtils;

import com.evrotia.golauncher.thread.GoLauncherThreadExecutorProxy;

import java.util.List;

public class ContactSearcher {
	ContactSearchTask task;
	ContactSearchListener listener;

	private static ContactSearcher instance = null;

	public static synchronized ContactSearcher getInstance() {
		if (instance == null) {
			instance = new ContactSearcher();
		}
		return instance;
	}

	private ContactSearcher() {
	}

	public void search(String query) {

		if (TextUtils.isEmpty(query)) {
			if (task != null) {
				GoLauncherThreadExecutorProxy.cancel(task);
				task.cancel();
				task = null;
			}
			notifyResults(query, null);
			return;
		}

		// The task's flag is set as well as the executor cancel, so a task that has already
		// started still returns before it reports.
		if (task == null || !query.equals(task.query)) {
			if (task != null) {
				GoLauncherThreadExecutorProxy.cancel(task);
				task.cancel();
			}
			task = new ContactSearchTask(this, query);
			GoLauncherThreadExecutorProxy.execute(task, 10);
		}

	}

	final void notifyResults(String query, List<ContactSearchItem> results) {
		GoLauncherThreadExecutorProxy.runOnMainThread(new ContactResultNotifier(this, query, results));
	}

	public void setListener(ContactSearchListener listener) {
		this.listener = listener;
	}

}
