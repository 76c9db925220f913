/*
 * Drops the running thread to background priority, then asks the handler to schedule its scan
 * alarm.
 */
package com.evrotia.golauncher;

import android.os.Process;

class ScheduleTaskRunner implements Runnable {
	final ScheduleTaskHandler handler;

	ScheduleTaskRunner(ScheduleTaskHandler handler) {
		this.handler = handler;
	}

	public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		handler.scheduleScanAlarm();
	}
}
