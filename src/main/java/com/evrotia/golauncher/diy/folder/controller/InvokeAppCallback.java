/*
 * Refresh callback that launches the task's app through its controller's invokeApp, with
 * requestCode as the extra data.
 */
package com.evrotia.golauncher.diy.folder.controller;

import com.evrotia.golauncher.diy.Refreshable;

class InvokeAppCallback implements Refreshable {
	
	final InvokeAppTask task;
	
	InvokeAppCallback(InvokeAppTask task) {
		this.task = task;
	}
	
	@Override
	public void refresh() {
		task.folder.invokeApp(task.screenInfo, task.intent, task.bounds, task.requestCode);
	}

}
